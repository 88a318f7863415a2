package com.galvatro.sales.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galvatro.sales.GalvatroApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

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
     * Saves the bitmap as a one-page PDF named name + ".pdf" in the share folder of the cache: the
     * page is the bitmap's size and holds it as one JPEG image.
     */
    public static File savePdf(Activity activity, Bitmap bitmap, String name) {
        File file = new File(shareFolder(activity.getCacheDir()), name + ".pdf");
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, image);
        String draw = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + image.size() + " >>\nstream\n",
                "<< /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream"};
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        try (ByteArrayOutputStream pdf = new ByteArrayOutputStream(); OutputStream out = new FileOutputStream(file)) {
            pdf.write("%PDF-1.4\n".getBytes());
            for (int i = 0; i < objects.length; i++) {
                xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.size()));
                pdf.write(((i + 1) + " 0 obj\n" + objects[i]).getBytes());
                if (i == 3) {
                    image.writeTo(pdf);
                    pdf.write("\nendstream".getBytes());
                }
                pdf.write("\nendobj\n".getBytes());
            }
            int start = pdf.size();
            pdf.write((xref + "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n").getBytes());
            pdf.writeTo(out);
        } catch (IOException e) {
            Log.e(TAG, "savePdf", e);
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
