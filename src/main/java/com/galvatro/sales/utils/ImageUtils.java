package com.galvatro.sales.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galvatro.sales.GalvatroApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Captures views as images, saves them to the cache folder and shares them through the app's
 * FileProvider.
 */
public class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();
    private static final String PROVIDER_AUTHORITY = "com.galvatro.sales.provider";
    private static final String SHARE_FOLDER = "shared";

    /**
     * Draws the view on its background, or on white when it has none.
     */
    public static Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG file in the share folder of the cache.
     */
    public static File saveBitmap(Bitmap bitmap) {
        File file = new File(shareFolder(GalvatroApplication.getApplication().getCacheDir()), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap", e);
        }
        return file;
    }

    /**
     * Saves the bitmap as a one-page PDF named name + ".pdf" in the share folder of the cache.
     */
    public static File savePdf(Activity activity, Bitmap bitmap, String name) {
        File file = new File(shareFolder(activity.getCacheDir()), name + ".pdf");
        PdfDocument document = new PdfDocument();
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create());
        page.getCanvas().drawBitmap(bitmap, 0f, 0f, null);
        document.finishPage(page);
        try (OutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            Log.e(TAG, "savePdf", e);
        } finally {
            document.close();
        }
        return file;
    }

    /**
     * Opens the share sheet for the file, as a PDF or an image by its name.
     */
    public static void share(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(file.getName().endsWith(".pdf") ? "application/pdf" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    private static File shareFolder(File cacheDir) {
        File folder = new File(cacheDir, SHARE_FOLDER);
        folder.mkdirs();
        return folder;
    }
}
