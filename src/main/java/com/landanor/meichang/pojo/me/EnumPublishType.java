/*
 * Lists media publish types, each with a numeric id and a display name. It maps an id back to its
 * constant and a constant to a drawable resource.
 */
package com.landanor.meichang.pojo.me;

import com.landanor.meichang.R;

public enum EnumPublishType {
    /**
     * Ids do not follow declaration order: AVIATION has id 1 but is declared last, so ordinal() is
     * not the id.
     */
    ALL(0,"全部类型"),
    HIGH_SPEED(2,"高速媒体"),
    HIGH_RAIL(3,"高铁媒体"),
    CITY(4,"城市媒体"),
    CAMPUS(5,"校园媒体"),
    TOWNSHIP (6,"乡镇媒体"),
    AVIATION (1,"航空媒体");

    int publishTypeId;
    String publishTypeName;
    
    EnumPublishType(int publishTypeId, String publishTypeName) {
        this.publishTypeId = publishTypeId;
        this.publishTypeName = publishTypeName;
    }
    
    
    /**
     * Any id outside 1 to 6, for example 0 or 7, falls through to the default and returns ALL.
     */
    public static EnumPublishType findPublishTypeById (int id){
        switch (id){
            case 2:
                return HIGH_SPEED;
            case 1:
                return AVIATION;
            case 3:
                return HIGH_RAIL;
            case 4:
                return CITY;
            case 5:
                return CAMPUS;
            case 6:
                return TOWNSHIP;
            default:
                return ALL;
        }
    }

    public int getPublishTypeId() {
        return publishTypeId;
    }

    /**
     * Looks the constant up again from its own id; ALL and the default case both use the aviation
     * drawable.
     */
    public int getPublishTypeLocalImageResourceId(){
        switch (findPublishTypeById(publishTypeId)){
            case ALL:
                return R.drawable.aviation;
            case HIGH_SPEED:
                return R.drawable.highspeed;
            case AVIATION:
                return R.drawable.aviation;
            case HIGH_RAIL:
                return R.drawable.highspeedrail;
            case CITY:
                return R.drawable.city;
            case CAMPUS:
                return R.drawable.campus;
            case TOWNSHIP:
                return R.drawable.township;
            default:
                return R.drawable.aviation;
        }
    }
    
    public String getPublishTypeName() {
        return publishTypeName;
    }
    
    /**
     * Takes the first two characters, so 高速媒体 gives 高速; a name shorter than two characters would
     * throw StringIndexOutOfBoundsException.
     */
    public String getPublishTypeSimpleName(){
        return publishTypeName.substring(0,2);
    }
    
}
