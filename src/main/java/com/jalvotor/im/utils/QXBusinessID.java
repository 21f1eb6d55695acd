/*
 * Defines the integer business codes of the messaging protocol, then classifies them and turns
 * message parameters into typed objects. The codes cover heartbeats, login and logout, one-to-one
 * and group sends with success, error and receive variants, recall, receipts, project, work,
 * executive and ad-monitor notices. The is* predicates test a code against a fixed set. Each
 * parse* method switches on a code, hands the JSON messageParams string to Convert.fromJson with
 * the matching class, and returns null for any code outside its set. The sets overlap in one
 * place: GROUP_MSG_CANCEL (9990) is accepted by both parseCancelMessage and parseQXGroupMessage.
 */
package com.jalvotor.im.utils;

import com.jalvotor.im.message.admonitor.AdMonitorAuditMessage;
import com.jalvotor.im.message.admonitor.AdMonitorCommentMessage;
import com.jalvotor.im.message.cancel.QXCancelMessage;
import com.jalvotor.im.message.executive.NewExecutiveApproveMessage;
import com.jalvotor.im.message.executive.NewExecutiveMessageLogMessage;
import com.jalvotor.im.message.executive.NewExecutiveMessageNoticeMessage;
import com.jalvotor.im.message.executive.NewExecutiveMessageTaskMessage;
import com.jalvotor.im.message.executive.NewExecutiveMessageTaskReplyMessage;
import com.jalvotor.im.message.executive.NewQXExecutiveMessage;
import com.jalvotor.im.message.group.QXGroupDocumentMessage;
import com.jalvotor.im.message.group.QXGroupImageMessage;
import com.jalvotor.im.message.group.QXGroupLocationMessage;
import com.jalvotor.im.message.group.QXGroupMemberMessage;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;
import com.jalvotor.im.message.group.QXGroupVoiceMessage;
import com.jalvotor.im.message.project.QXProjectCreatedMessage;
import com.jalvotor.im.message.project.QXProjectMessage;
import com.jalvotor.im.message.project.QXWorkMessage;
import com.jalvotor.im.message.receipt.QXReceiptErrorMessage;
import com.jalvotor.im.message.receipt.QXReceiptSuccessMessage;

/**
 * 项目业务ID
 */
public class QXBusinessID {
	/**
	 * 调试开关
	 */
	public static final boolean DEBUG=true;

	public static final String SEPARATOR_BUSINESS=":";  //业务字段分隔符
	public static final String SEPARATOR_PARAMETER=",";  //业务字段内参数分隔符

	/**
	 * 心跳信息
	 */
	public static final int HEARTBEAT_CLIENT=0x0001; //客户端发送过来的业务值为1代表心跳信息
	public static final int HEARTBEAT_SERVER=0x0002; //服务端发送过来的业务值为2代表心跳信息
	/**
	 * 系统错误信息
	 */
	public static final int SYSTEM_ERROR=0x0003;
	/**
	 * 登录成功返回业务1010
	 */
	public static final int USER_LOGIN_SUCCEED=1010;
	/**
	 * 登录错误 接收业务1020
	 */
	public static final int USER_LOGIN_ERROR=1020;
	/**
	 * 用户异地登录 接收业务 1030
	 */
	public static final int USER_LOGIN_IN_OTHER_PLACES=1030;
	/**
	 * 用户身份失效 需要重新登录 接收业务1040
	 */
	public static final int USER_LOGIN_IN_INVALID=1040;
	/**
	 * 用户登录
	 */
	public static final int USER_LOGIN=1001;
	/**
	 * 用户退出登录 发送业务1101
	 */
	public static final int USER_LOGOUT=1101;
	/**
	 * 用户退出成功 接收业务1102
	 */
	public static final int USER_LOGOUT_SUCCEED=1102;
	/**
	 * 用户退出失败 接收业务1103
	 */
	public static final int USER_LOGOUT_ERROR=1103;
	/**
	 * 发送文本消息
	 */
	public static final int USER_SEND_MSG=2010;
	/**
	 * 发送文本成功 接收
	 */
	public static final int USER_SEND_MSG_SUCCEED=2011;
	/**
	 * 发送文本异常 或者 发送内容为空 接收业务2012
	 */
	public static final int USER_SEND_MSG_ERROR=2012;
	/**
	 * 接收文本消息 发送业务2013
	 */
	public static final int USER_GET_MSG=2013;
	/**
	 * 发送位置信息 发送业务2020
	 */
	public static final int USER_SEND_LOCATION=2020;
	/**
	 * 发送位置信息成功 接收业务2021
	 */
	public static final int USER_SEND_LOCATION_SUCCEED=2021;
	/**
	 * 发送位置信息异常 或者 发送内容为空  接收业务2022
	 */
	public static final int USER_SEND_LOCATION_ERROR=2022;
	/**
	 * 接收位置信息 发送业务2023
	 */
	public static final int USER_GET_LOCATION=2023;
	/**
	 * 发送图片消息 发送业务2030
	 */
	public static final int USER_SEND_IMAGE=2030;
	/**
	 * 发送图片信息成功 接收业务2031
	 */
	public static final int USER_SEND_IMAGE_SUCCEED=2031;
	/**
	 * 发送图片信息异常 或者 发送内容为空  接收业务2032
	 */
	public static final int USER_SEND_IMAGE_ERROR=2032;
	/**
	 * 接收图片 发送业务2033
	 */
	public static final int USER_GET_IMAGE=2033;
	/**
	 * 发送语音消息 发送业务2040
	 */
	public static final int USER_SEND_VOICE=2040;
	/**
	 * 发送语音信息成功 接收业务2041
	 */
	public static final int USER_SEND_VOICE_SUCCEED=2041;
	/**
	 * 发送语音信息异常 或者 发送内容为空  接收业务2042
	 */
	public static final int USER_SEND_VOICE_ERROR=2042;
	/**
	 * 接收语音 发送业务2043
	 */
	public static final int USER_GET_VOICE=2043;
	/**
	 * 群文本消息 发送业务2110
	 */
	public static final int GROUP_SEND_MSG=2110;
	/**
	 * 群文本消息发送成功 2111
	 */
	public static final int GROUP_SEND_MSG_SUCCEED=2111;
	/**
	 * 群文本消息发送异常 2112
	 */
	public static final int GROUP_SEND_MSG_ERROR=2112;
	/**
	 * 接收群文本消息 2113
	 */
	public static final int GROUP_GET_MSG=2113;
	/**
	 * 发送群位置消息 2120
	 */
	public static final int GROUP_SEND_LOCATION=2120;
	/**
	 * 发送群位置消息成功 2121
	 */
	public static final int GROUP_SEND_LOCATION_SUCCEED=2121;
	/**
	 * 发送群位置消息异常 2122
	 */
	public static final int GROUP_SEND_LOCATION_ERROR=2122;
	/**
	 * 接收到群位置消息，发送业务2123
	 */
	public static final int GROUP_GET_LOCATION=2123;
	/**
	 * 发送群图片消息 2130
	 */
	public static final int GROUP_SEND_IMAGE=2130;
	/**
	 * 发送群图片消息成功 2131
	 */
	public static final int GROUP_SEND_IMAGE_SUCCEED=2131;
	/**
	 * 发送群图片消息异常 2132
	 */
	public static final int GROUP_SEND_IMAGE_ERROR=2132;
	/**
	 * 接收群图片 发送业务2133
	 */
	public static final int GROUP_GET_IMAGE=2133;
	/**
	 * 发送群语音消息 2140
	 */
	public static final int GROUP_SEND_VOICE=2140;
	/**
	 * 发送群语音信息成功 接收业务2141
	 */
	public static final int GROUP_SEND_VOICE_SUCCEED=2141;
	/**
	 * 发送群语音信息异常 或者 发送内容为空  接收业务2142
	 */
	public static final int GROUP_SEND_VOICE_ERROR=2142;
	/**
	 * 接收群语音 发送业务2143
	 */
	public static final int GROUP_GET_VOICE=2143;
	/**
	 * 发送群文件消息 2150
	 */
	public static final int GROUP_SEND_FILE=2150;
	/**
	 * 发送群文件消息成功 2151
	 */
	public static final int GROUP_SEND_FILE_SUCCEED=2151;
	/**
	 * 发送群文件消息异常 2152
	 */
	public static final int GROUP_SEND_FILE_ERROR=2152;
	/**
	 * 接收到群文件 发送业务2153
	 */
	public static final int GROUP_GET_FILE=2153;
	/**
	 * 消息撤回申请 9990
	 */
	public static final int GROUP_MSG_CANCEL=9990;
	/**
	 * 消息撤回申请成功 9991
	 */
	public static final int GROUP_MSG_CANCEL_SUCCESS=9991;
	/**
	 * 消息撤回申请异常 9992
	 */
	public static final int GROUP_MSG_CANCEL_ERROR=9992;
	/**
	 * 接收消息撤回 9993
	 */
	public static final int GROUP_MSG_GET_CANCEL=9993;

	/**
	 * 发送消息回执 发送业务9999
	 */
	public static final int MESSAGE_RECEIPT=9999;



	/**
	 * 项目群创建 0x65
	 */
	public static final int PROJECT_GROUP_CREATED=0x65;
	/**
	 * 项目群删除 0x66
	 */
	public static final int PROJECT_GROUP_DELETED=0x66;
	/**
	 * 项目群新增人员 0x67
	 */
	public static final int PROJECT_GROUP_ADD_MEMBER=0x67;
	/**
	 * 项目群删除人员 0x68
	 */
	public static final int PROJECT_GROUP_DELETE_MEMBER=0x68;


	/**
	 * 项目执行阶段 0xFA1
	 */
	public static final int PROJECT_PRO_PHASE=0xFA1;
	/**
	 * 项目---进行中
	 */
	public static final int PROJECT_PROCESSING=4101;
	/**
	 * 项目---已验收
	 */
	public static final int PROJECT_ACCEPTANCE=4201;

	/**
	 * 项目---已竣工
	 */
	public static final int PROJECT_COMPLETED=4301;
	/**
	 * 公文通告 3021
	 */
	public static final int COMPANY_NOTICE=3021;
	/**
	 * 销售市场活动 0x1389
	 */
	public static final int SALES_ACTIVE=0x1389;
	/**
	 * 市场推广 0x138A
	 */
	public static final int SHILI_LONG_FA=0x138A;
	/**
	 * 问题处理 4401
	 */
	public static final int PROBLEM_DEAL=4401;
	/**
	 * 行政待办事宜-通知 3031
	 */
	public static final int EXECUTIVE_NOTICE=3031;
	/**
	 * 行政待办事宜-任务回复 3040
	 */
	public static final int EXECUTIVE_TASK_REPLY=3040;
	/**
	 * 行政待办事宜-任务 3041
	 */
	public static final int EXECUTIVE_TASK=3041;
	/**
	 * 行政待办事宜-日志 3051
	 */
	public static final int EXECUTIVE_LOG=3051;
	/**
	 * 行政待办事宜-审批 3061
	 */
	public static final int EXECUTIVE_APPROVE=3061;
	/**
	 * 广告监督添加通知
	 */
	public static final int AD_MONITOR_ADD=0x1F41;

	/**
	 * 广告监督审核通知
	 */
	public static final int AD_MONITOR_AUDIT=0x1F42;

	/**
	 * 广告监督下发评价
	 */
	public static final int AD_MONITOR_COMMENT=0x1F4A;

	/**
	 * 是否是心跳消息
	 * @param business
	 * @return
	 */
	public static boolean isHeartbeatMessage(int business){
		// Both heartbeat codes, 1 and 2, count, whichever side sent them.
		if(HEARTBEAT_SERVER==business || HEARTBEAT_CLIENT==business ){
			return true;
		}
		return false;
	}
	/**
	 * 是否是登录成功的消息
	 * @param business
	 * @return
	 */
	public static boolean isLoginSuccessMessage(int business){
		// Only 1010 matches; 1020 is tested separately by isLoginErrorMessage.
		if(USER_LOGIN_SUCCEED==business){
			return true;
		}
		return false;
	}
	/**
	 * 是否是登录失败的消息
	 * @param business
	 * @return
	 */
	public static boolean isLoginErrorMessage(int business){
		if(USER_LOGIN_ERROR==business){
			return true;
		}
		return false;
	}
	/**
	 * 是否是异地登录
	 * @param business
	 * @return
	 */
	public static boolean isLoginByOtherPlace(int business){
		// Both 1030 and 1040 return true, so an expired identity is reported the same way as a
		// login from another place.
		if(USER_LOGIN_IN_OTHER_PLACES==business||USER_LOGIN_IN_INVALID==business){
			return true;
		}
		return false;
	}
	/**
	 * 解析群消息回执成功的消息
	 * @param businessInt
	 * @param messageParams
	 * @return
	 */
	public static QXReceiptSuccessMessage parseReceiptMessageSuccessMessage(int businessInt, String messageParams){
		// Only the five group success codes, 2111 to 2151 in steps of ten, are parsed; one-to-one
		// codes such as USER_SEND_MSG_SUCCEED (2011) fall through to null.
		switch (businessInt){
			case GROUP_SEND_MSG_SUCCEED:
			case GROUP_SEND_LOCATION_SUCCEED:
			case GROUP_SEND_IMAGE_SUCCEED:
			case GROUP_SEND_VOICE_SUCCEED:
			case GROUP_SEND_FILE_SUCCEED:
				QXReceiptSuccessMessage qxReceiptSuccessMessage=Convert.fromJson(messageParams,QXReceiptSuccessMessage.class);
				return qxReceiptSuccessMessage;
		}
		return null;
	}
	/**
	 * 解析群消息回执失败的消息
	 * @param businessInt
	 * @param messageParams
	 * @return
	 */
	public static QXReceiptErrorMessage parseReceiptMessageErrorMessage(int businessInt, String messageParams){
		// Only the five group error codes, 2112 to 2152, are parsed; a one-to-one error such as
		// 2012 returns null.
		switch (businessInt){
			case GROUP_SEND_MSG_ERROR:
			case GROUP_SEND_LOCATION_ERROR:
			case GROUP_SEND_IMAGE_ERROR:
			case GROUP_SEND_VOICE_ERROR:
			case GROUP_SEND_FILE_ERROR:
				QXReceiptErrorMessage qxReceiptErrorMessage=Convert.fromJson(messageParams,QXReceiptErrorMessage.class);
				return qxReceiptErrorMessage;

		}
		return null;
	}

	/**
	 * 解析群消息撤回成功的消息
	 * @param businessInt
	 * @param messageParams
	 * @return
	 */
	public static QXReceiptSuccessMessage parseCancelMessageReceiptSuccess(int businessInt, String messageParams){
		// Only 9991 is accepted, and it yields the same QXReceiptSuccessMessage type as a group
		// send success, so only the business code tells a recall receipt from a send receipt.
		switch (businessInt){
			case GROUP_MSG_CANCEL_SUCCESS:
				QXReceiptSuccessMessage qxReceiptSuccessMessage= Convert.fromJson(messageParams,QXReceiptSuccessMessage.class);
				return qxReceiptSuccessMessage;
		}
		return null;
	}
	/**
	 * 解析群消息撤回失败的消息
	 * @param businessInt
	 * @param messageParams
	 * @return
	 */
	public static QXReceiptErrorMessage parseCancelMessageReceiptFail(int businessInt, String messageParams){
		switch (businessInt){
			// Only 9992 is accepted; the error type is shared with the group send errors in
			// parseReceiptMessageErrorMessage.
			case GROUP_MSG_CANCEL_ERROR:
				QXReceiptErrorMessage qxReceiptErrorMessage=Convert.fromJson(messageParams,QXReceiptErrorMessage.class);
				return qxReceiptErrorMessage;
		}
		return null;
	}
	public static QXCancelMessage parseCancelMessage(int businessInt, String messageParams){
		switch (businessInt){
			// The outgoing request code 9990 and the received recall 9993 both produce
			// QXCancelMessage; parseQXGroupMessage also accepts 9990, but not 9993.
			case GROUP_MSG_CANCEL:
			case GROUP_MSG_GET_CANCEL:
				QXCancelMessage qxCancelMessage=Convert.fromJson(messageParams,QXCancelMessage.class);
				return qxCancelMessage;
		}
		return null;
	}

	/**
	 * 解析项目信息
	 * @param businessInt
	 * @param messageParams
	 * @return
	 */
	public static QXProjectMessage parseQXProjectMessage(int businessInt, String messageParams){
		switch (businessInt){
			// PROJECT_PRO_PHASE is 0xFA1, which is 4001, so the accepted codes are 4001, 4101,
			// 4201 and 4301, all mapped to one QXProjectMessage type.
			case PROJECT_PRO_PHASE:
			case PROJECT_PROCESSING:
			case PROJECT_ACCEPTANCE:
			case PROJECT_COMPLETED:
				return  Convert.fromJson(messageParams,QXProjectMessage.class);
		}
		return null;
	}
	/**
	 * 解析项目群信息
	 * @param businessInt
	 * @param messageParams
	 * @return
	 */
	public static QXProjectCreatedMessage parseQXProjectCreatedMessage(int businessInt, String messageParams){
		switch (businessInt){
			// 0x65 is 101 and 0x66 is 102; add and remove member codes 103 and 104 are handled by
			// parseQXGroupMessage instead.
			case PROJECT_GROUP_CREATED:
			case PROJECT_GROUP_DELETED:
				 QXProjectCreatedMessage qxProjectCreatedMessage=Convert.fromJson(messageParams,QXProjectCreatedMessage.class);
				 // The created flag comes from the code alone: 101 sets true and 102 sets false,
				 // whatever the parameters contain.
				 qxProjectCreatedMessage.setCreated(PROJECT_GROUP_CREATED==businessInt);
				return qxProjectCreatedMessage;
		}
		return null;
	}


	/**
	 * 解析 公文通告 问题处理
	 * @param businessInt
	 * @param messageParams
	 * @return
	 */
	public static QXWorkMessage parseWorkMessage(int businessInt, String messageParams){
		switch (businessInt){
			// The accepted codes are 3021, 4401, 0x1389 (5001) and 0x138A (5002), and all four
			// share QXWorkMessage.
			case COMPANY_NOTICE:
			case PROBLEM_DEAL:
			case SALES_ACTIVE:
			case SHILI_LONG_FA:
				return  Convert.fromJson(messageParams,QXWorkMessage.class);
		}
		return null;
	}
	/**
	 * 解析行政消息 NewQXExecutiveMessage
	 * @param businessInt
	 * @param messageParams
	 * @return
	 */
	public static NewQXExecutiveMessage parseQXExecutiveMessage(int businessInt, String messageParams){
		// clazz stays null for any code outside the five executive codes; otherwise it names the
		// concrete subclass, so the returned object has that runtime type.
		Class<? extends NewQXExecutiveMessage>  clazz=null;
		switch (businessInt){
			case EXECUTIVE_NOTICE:    //通知
				clazz =NewExecutiveMessageNoticeMessage.class;
				break;
			case EXECUTIVE_LOG: //日志
				clazz =NewExecutiveMessageLogMessage.class;
				break;
			case EXECUTIVE_TASK: //任务
				clazz =NewExecutiveMessageTaskMessage.class;
				break;
			case EXECUTIVE_TASK_REPLY: //任务回复
				clazz =NewExecutiveMessageTaskReplyMessage.class;
				break;
			case EXECUTIVE_APPROVE: //审批
				clazz =NewExecutiveApproveMessage.class;
				break;
		}
		// A null clazz means the code was not an executive code, and null is returned without
		// parsing.
		if(null!=clazz) {
			NewQXExecutiveMessage newQXExecutiveMessage=Convert.fromJson(messageParams, clazz);
			return  newQXExecutiveMessage;
		}else{
			return null;
		}
	}
	/**
	 * 解析广告监督必有添加及审核广告通知
	 */
	public static AdMonitorAuditMessage parseAdMonitorAuditMessage(int businessInt, String messageParams) {
		switch (businessInt) {
			// AD_MONITOR_ADD is 0x1F41 (8001) and AD_MONITOR_AUDIT is 0x1F42 (8002), and both
			// parse to AdMonitorAuditMessage.
			case AD_MONITOR_ADD:
			case AD_MONITOR_AUDIT:
				return Convert.fromJson(messageParams, AdMonitorAuditMessage.class);

		}
		return null;
	}

	/**
	 * 解析广告监督添加评论消息
	 * @param businessInt
	 * @param messageParams
	 * @return
     */
	public static AdMonitorCommentMessage parseAdMonitorCommentMessage(int businessInt, String messageParams) {
		switch (businessInt) {
			// AD_MONITOR_COMMENT is 0x1F4A, which is 8010.
			case AD_MONITOR_COMMENT:
				return Convert.fromJson(messageParams, AdMonitorCommentMessage.class);

		}
		return null;
	}
	/**
	 * 解析群消息
	 * @param businessInt
	 * @param messageParams
	 * @return
	 */
	public static QXGroupMessage parseQXGroupMessage(int businessInt, String messageParams){
		// The send and receive codes of each kind map to the same class, so 2110 and 2113 both
		// give QXGroupTextMessage; clazz stays null for unlisted codes.
		Class<? extends QXGroupMessage>  clazz =null;
		switch (businessInt){
			case GROUP_GET_MSG:
			case GROUP_SEND_MSG:
				clazz =QXGroupTextMessage.class;
				break;
			case GROUP_GET_LOCATION:
			case GROUP_SEND_LOCATION:
				clazz =QXGroupLocationMessage.class;
				break;
			case GROUP_GET_IMAGE:
			case GROUP_SEND_IMAGE:
				clazz =QXGroupImageMessage.class;
				break;
			case GROUP_GET_VOICE:
			case GROUP_SEND_VOICE:
				clazz =QXGroupVoiceMessage.class;
				break;
			case GROUP_GET_FILE:
			case GROUP_SEND_FILE:
				clazz =QXGroupDocumentMessage.class;
				break;
			// Project member changes 0x67 (103) and 0x68 (104) are parsed as group messages,
			// unlike group create and delete (101, 102).
			case PROJECT_GROUP_ADD_MEMBER:
			case PROJECT_GROUP_DELETE_MEMBER:
				clazz=QXGroupMemberMessage.class;
				break;
			// Only the request code 9990 is listed here, so a received recall (9993) returns null;
			// since clazz is a Class<? extends QXGroupMessage>, QXCancelMessage must be a
			// QXGroupMessage subtype.
			case GROUP_MSG_CANCEL:
				clazz=QXCancelMessage.class;
				break;
		}
		if(null!=clazz) {
			QXGroupMessage qxGroupMessage=Convert.fromJson(messageParams, clazz);
			return  qxGroupMessage;
		}else{
			return null;
		}
	}
	public static boolean isAdMonitorAuditMessage(int businessInt) {
		// Matches the same two codes, 8001 and 8002, that parseAdMonitorAuditMessage accepts, so a
		// true result means that parser returns its type.
		if(businessInt ==AD_MONITOR_ADD || businessInt==AD_MONITOR_AUDIT) {
			return true;
		}else {
			return false;
		}
	}

	public static boolean isAdMonitorCommentMessage(int businessInt) {
		// Matches only 8010, the single code parseAdMonitorCommentMessage accepts.
		if(businessInt==AD_MONITOR_COMMENT) {
			return true;
		}else {
			return false;
		}
	}
}
