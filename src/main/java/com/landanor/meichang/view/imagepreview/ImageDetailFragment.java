/*
 * Shows one zoomable image for a preview pager page and lets the user save it. newInstance packs
 * the url and a fallback drawable into the arguments, and onCreate reads them back. onCreateView
 * wires tap and long-press handling on the PhotoView, and onActivityCreated starts the load
 * through ImageLoader with a spinner, falling back to a placeholder on failure. onAttach builds
 * the save dialog before any view exists so that a long press can show it; picking its item starts
 * a background thread that fetches the full bitmap and hands it to saveImage on the UI thread.
 * onDestroy dismisses the dialog and tells that thread to stop.
 */
package com.landanor.meichang.view.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.landanor.meichang.R;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.utils.glide.ImageLoader;
import com.landanor.meichang.view.selectdialog.DialogOnItemClickListener;
import com.landanor.meichang.view.selectdialog.SelectionDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {

    private ImageLoader imageLoader;
    private String url;
    private PhotoView photoView;
    private ProgressBar loadingBar;
    private ImageView placeholder;
    private int defaultImage;
    private PhotoViewAttacher attacher;
    /**
     * Built in onAttach and cleared in onDestroy; LongClickListener reads this field directly.
     */
    private SelectionDialog selectionDialog;
    /**
     * The most recent save started. Each pick of the save item replaces it, so onDestroy cancels
     * only the last one.
     */
    private SaveImageThread saveThread;

    /**
     * The item listener ignores position because the list has one entry, so any press starts a
     * save and closes the dialog.
     */
    private void buildSaveDialog(final Context ctx) {
        ArrayList<String> list = new ArrayList<>();
        list.add("保存");

        selectionDialog = new SelectionDialog.Builder(ctx)
                .setlTitleVisible(false)
                .setItemHeight(45)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.black33)
                .setItemTextSize(14)
                .setCancleButtonText("取消")
                .setCanceledOnTouchOutside(true)
                .setCancleButtonVisible(true)
                .setOnItemListener(new DialogOnItemClickListener() {
                    @Override
                    public void onItemClick(Button button, int position) {
                        startSaveThread(ctx);
                        selectionDialog.dismiss();
                    }
                })
                .build();
        selectionDialog.setDataList(list);
    }

    /**
     * Each call starts a new thread with the fragment's current url; earlier threads are not
     * cancelled and keep running.
     */
    private void startSaveThread(Context ctx) {
        saveThread = new SaveImageThread(ctx, url);
        saveThread.start();
    }

    /**
     * Static, with the context held weakly, so the thread keeps no strong reference to the
     * fragment or activity while it waits on the network.
     */
    private static class SaveImageThread extends Thread {

        /**
         * volatile so that the worker thread sees cancel() when onDestroy calls it on the UI
         * thread.
         */
        private volatile boolean running = true;
        WeakReference<Context> contextRef;
        String url;

        public SaveImageThread(Context context, String url) {
            contextRef = new WeakReference<>(context);
            this.url = url;
        }

        public void cancel() {
            running = false;
        }

        @Override
        public void run() {
            // Checked once before the fetch and again after it. A cancel during the blocking get
            // only suppresses the follow-up work; it does not stop the download.
            if (running) {
                try {
                    // Blocks until Glide delivers the bitmap at its original size. A failure is
                    // reported as the save's error toast, unless the page has been closed.
                    final Bitmap bitmap = Glide.with(contextRef.get()).asBitmap().load(url).apply(RequestOptions.fitCenterTransform()).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    if (!running) return;
                    ((Activity) contextRef.get()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveImage(contextRef.get(), bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    final Activity activity = (Activity) contextRef.get();
                    // The error toast is skipped if the thread was cancelled or the activity has
                    // been garbage collected.
                    if (running && activity != null) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(activity, "保存出错了...");
                        }
                    });
                }
            }
        }
    }


    /**
     * The arguments survive when the pager adapter re-creates the fragment; onCreate reads the
     * same keys, url and defaultImg.
     */
    public static ImageDetailFragment newInstance(String imageUrl, int defaultImage) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putInt("defaultImg", defaultImage);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments() != null ? getArguments().getString("url") : null;
        // 0 means no fallback was given, which is also what the activity passes by default, so
        // big_default is used. For example, newInstance(url, 0) shows big_default on failure.
        defaultImage = getArguments() != null && getArguments().getInt("defaultImg") != 0 ? getArguments().getInt("defaultImg") : R.drawable.big_default;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        photoView = v.findViewById(R.id.image);
        placeholder = v.findViewById(R.id.placeholder);
        // Tapping the photo closes the whole preview activity; a long press opens the save dialog.
        attacher = new PhotoViewAttacher(photoView);
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View arg0, float arg1, float arg2) {
                getActivity().finish();
            }
        });
        attacher.setOnLongClickListener(new LongClickListener(this));

        loadingBar = v.findViewById(R.id.loading);

        return v;
    }

    /**
     * Holds the fragment weakly and returns false in both branches, so the long press is never
     * marked as consumed.
     */
    private static class LongClickListener implements View.OnLongClickListener {

        WeakReference<ImageDetailFragment> fragmentRef;

        public LongClickListener(ImageDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public boolean onLongClick(View v) {
            if (fragmentRef.get() == null) return false;
            // The dialog exists from onAttach until onDestroy.
            fragmentRef.get().selectionDialog.show();
            return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no url in the arguments, no load starts and the spinner and placeholder keep their
        // inflated state.
        if (url == null) return;
        imageLoader = ImageLoader.getInstance();
        loadingBar.setVisibility(View.VISIBLE);
        // Both callbacks return false, which lets Glide go on to handle the target itself after
        // the listener runs.
        imageLoader.displayImage(this, url, photoView, new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // On failure, a toast appears and the separate placeholder view shows
                // defaultImage.
                Toast.makeText(getContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                loadingBar.setVisibility(View.GONE);
                placeholder.setImageResource(defaultImage);
                placeholder.setVisibility(View.VISIBLE);
                return false;
            }

            // Not an override: onResourceReady casts the resource to Drawable and forwards it
            // here, and this method only hides the spinner.
            public boolean onDrawableReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadingBar.setVisibility(View.GONE);
                return false;
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once onAttach has run the dialog exists, so this branch also reaches the cancel of the
        // save thread.
        if (selectionDialog != null) {
            if (selectionDialog.isShowing()) {
                selectionDialog.dismiss();
            }
            selectionDialog.destoryDialog();
            selectionDialog = null;
            if (saveThread != null) {
                saveThread.cancel();
                saveThread = null;
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        buildSaveDialog(context);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a meichang folder at the root of external
     * storage, named after the current time in milliseconds (for example 1234.jpg), then asks the
     * media scanner to index the file.
     */
    public static void saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            Looper.prepare();
            ToastUtils.showShort(context, "保存出错了...");
            Looper.loop();
            return;
        }
        // 首先保存图片
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "meichang");
        // The result of mkdir is not checked; if the folder cannot be created, opening the stream
        // throws FileNotFoundException and the 文件未发现 toast is shown.
        if (!file.exists())
            file.mkdir();
        String fileName = System.currentTimeMillis() + ".jpg";
        File currentFile = new File(file, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // 通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath() + "/" + fileName)));
            ToastUtils.showShort(context, "文件已保存!");
        } catch (FileNotFoundException e) {
            ToastUtils.showShort(context, "文件未发现");
            e.printStackTrace();
        } catch (Exception e) {
            ToastUtils.showShort(context, "保存出错了...");
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
