/*
 * A dialog that gets a photo from the camera or the gallery, previews it and uploads it for one
 * trip. Tapping the image passes the permission checks and opens a chooser; onActivityResult turns
 * the result into a file path. setImageUriToImageView then compresses large files and builds
 * fileModel, which the OK button uploads to a URL containing the trip id. On a 200 reply the
 * dialog calls ok() and closes. The camera path and Uri are saved in onSaveInstanceState and
 * restored in onCreate, so a photo taken while the screen is re-created can still be found.
 */
package com.galvatro.sales.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.AdhocTripModel;
import com.galvatro.sales.models.FileModel;
import com.galvatro.sales.network.UploadFileTask;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class AddImageDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * The two request codes tell the camera and gallery results apart in onActivityResult.
     */
    public static final int CAMERA_REQ = 41;
    public static final int GALLERY_REQ = 42;
    public static final String TAG = "com.galvatro.sales.fragment.AddImageDialog";
    private TextView tvCancel, tvOk;
    private ImageView ivAddCard;
    private CharSequence[] selectImageOptionsWithoutRemoveOption;
    /**
     * Set only on API 24 and up, with a "file:" prefix that onActivityResult removes again through
     * Uri.parse.
     */
    private String mCurrentPhotoPath;
    /**
     * Holds the camera output Uri below API 24, or the picked gallery Uri.
     */
    private Uri mImageCaptureUri;
    /**
     * The path that is uploaded; setImageUriToImageView replaces it with the compressed file's
     * path when compression runs.
     */
    private String imagePath = "";
    private View view;
    private AddImage addImage;
    /**
     * Stays null until an image has been processed, and the OK button refuses to upload while it
     * is null.
     */
    FileModel fileModel;
    private AdhocTripModel tripModel;


    /**
     * The system re-creates a showing dialog with this constructor after a rotation or a process
     * restore; onAttach then takes the host as the listener and the trip from the arguments.
     */
    public AddImageDialog() {
    }

    /**
     * The listener and the trip are set here, and the trip is kept in the arguments. The trip id
     * forms part of the upload URL.
     */
    public AddImageDialog(AddImage addImage, AdhocTripModel tripModel) {
        this.addImage = addImage;
        this.tripModel = tripModel;
        Bundle bundle = new Bundle();
        bundle.putSerializable("trip", tripModel);
        setArguments(bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the no-argument constructor leaves the listener unset, so after re-creation the
        // host context must implement AddImage or the cast throws.
        if (addImage == null) {
            addImage = (AddImage) context;
            tripModel = (AdhocTripModel) getArguments().getSerializable("trip");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A photo the camera takes while the screen is re-created is read from these.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("photo_path");
            mImageCaptureUri = savedInstanceState.getParcelable("capture_uri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", mCurrentPhotoPath);
        outState.putParcelable("capture_uri", mImageCaptureUri);
    }

    @Override
    public void initListener() {
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivAddCard.setOnClickListener(this);
    }

    @Override
    public void setData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_image_dialog, container, false);
        return view;
    }

    @Override
    public void initUI(View view) {
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        ivAddCard = (ImageView) view.findViewById(R.id.iv_add_card);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume because the dialog window exists by then; the dialog fills the width
        // and wraps its height.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_card:
                if (Utils.checkCameraPermission(getActivity()) && Utils.checkStoragePermission(getActivity())) {
                    selectImageFromCameraOrGallery();
                }
                break;
            case R.id.tv_ok:
                // An earlier image's model stays in place if a later one fails to process, because
                // the model is only replaced on success.
                if (fileModel!=null) {
                    hitApi();
                }
                else
                {
                    Toast.makeText(getActivity(), "Please add a image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_cancel:
                // The host is told before the dialog is dismissed.
                addImage.cancel();
                dismiss();
                break;
        }
    }

    private void hitApi() {
        new UploadFileTask(getActivity(), Constants.getServiceUrl("v1/upload/thc/" + tripModel.getTripId()), fileModel.getFilePath(), null, "file", "image", new UploadFileTask.FileUploadListener() {
            @Override
            public void onComplete(String resultFromServer) {
                Log.d(TAG, "onComplete: ");
                try {
                    JSONObject jsonObject = new JSONObject(resultFromServer);
                    // On any other code the alert is shown and the dialog stays open, so the user
                    // can try again.
                    if (jsonObject.optInt("responseCode") == 200) {
                        addImage.ok();
                        dismiss();
                    } else {
                        DialogUtils.showAlert(getActivity(), jsonObject.optString("responseDescription"), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();

    }


    private void selectImageFromCameraOrGallery() {
        selectImageOptionsWithoutRemoveOption = new CharSequence[]{getString(R.string.takePhoto), getString(R.string.chooseFromGalary), getString(R.string.cancelOnSelectingImage)};
        selectImage(selectImageOptionsWithoutRemoveOption);
    }




    private void selectImage(final CharSequence[] items) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add photo");

        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {



                // Items are matched by their label text rather than by index, so the labels must
                // equal these string resources.
                if (items[item].equals(getString(R.string.takePhoto))) {


                    // Below API 24 a plain file Uri is handed to the camera; from API 24 on,
                    // exposing a file Uri to another app throws, so a FileProvider content Uri is
                    // used instead.
                    if (Build.VERSION.SDK_INT < 24) {
                        openCamera(CAMERA_REQ);
                    } else {
                        openCameraForN(CAMERA_REQ);
                    }
                } else if (items[item].equals(getString(R.string.chooseFromGalary))) {

                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, GALLERY_REQ);


                } else if (items[item].equals(getString(R.string.remove))) {


                } else if (items[item].equals(getString(R.string.cancelOnSelectingImage))) {
                    dialog.dismiss();


                }
            }
        });
        builder.show();
    }

    private void openCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name comes from the current time in milliseconds, and the file is placed in the root
        // of external storage.
        String path = System.currentTimeMillis()+"_sc.jpg";
        File file = new File(Environment.getExternalStorageDirectory(), path);
        mImageCaptureUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(intent, requestCode);
    }

    private void openCameraForN(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File photoFile = createImageFile();
            if (photoFile != null) {
                // The authority string must match a provider declared in the manifest, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        "com.galvatro.sales.provider",
                        photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, requestCode);
            }
        } catch (IOException e) {
            // If the file cannot be created, the camera is not started and only the stack trace is
            // printed.
            e.printStackTrace();
        }
    }

    private File createImageFile() throws IOException {
        String timeStamp = "" + System.currentTimeMillis();
        String imageFileName = timeStamp+"_sc";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        // createTempFile adds its own digits between the prefix and ".jpg", so two photos in the
        // same millisecond still get different names.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // The "file:" prefix lets Uri.parse(...).getPath() in onActivityResult return the plain
        // absolute path.
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unknown results match neither branch and leave the current image unchanged.
        if (requestCode == CAMERA_REQ && resultCode == Activity.RESULT_OK) {

            if (Build.VERSION.SDK_INT < 24) {
                imagePath = Utils.getImagePath(mImageCaptureUri, getActivity()).trim();
                System.out.println("Alex Camera Image URI : " + mImageCaptureUri);

                setImageUriToImageView(imagePath);

            }
            else{
                // For example, "file:/x/1_sc123.jpg" becomes "/x/1_sc123.jpg".
                imagePath = (Uri.parse(mCurrentPhotoPath).getPath());
                setImageUriToImageView(imagePath);

            }

        } else if (requestCode == GALLERY_REQ && resultCode == Activity.RESULT_OK) {

            mImageCaptureUri = data.getData();
            System.out.println("Gallery Image URI : " + mImageCaptureUri);
            imagePath = Utils.getImagePath(mImageCaptureUri, getActivity()).trim();
            setImageUriToImageView(imagePath);

        }
    }


    public void setImageUriToImageView(String photoPath) {
        try {
            File imageFile = new File(photoPath);
            Uri.fromFile(imageFile);
            // Size in whole kilobytes by integer division: 102399 bytes gives 99, so the file is
            // kept as is; 102400 bytes gives 100, so it is compressed.
            if (imageFile.length() / 1024 < 100) {
                // Here photoPath is reduced to the bare file name, while imagePath still holds the
                // full original path.
                photoPath = imageFile.getName();
            } else {
                File compressedImage = Compressor.getDefault(getActivity())
                        .compressToFile(imageFile);

                // Pointing imagePath at the compressed file makes the upload send it instead of
                // the original.
                imagePath = compressedImage.getPath();

                photoPath = compressedImage.getName();
            }
            fileModel = new FileModel();
            fileModel.setFileName(photoPath);
            fileModel.setFilePath(imagePath);
            fileModel.setFile(new File(imagePath));
            fileModel.setFileType("image");

            // The preview always decodes the original file, even when the compressed copy is what
            // gets uploaded.
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            ivAddCard.setImageBitmap(myBitmap);
        } catch (Exception e) {
            // Any failure, including compression, is only printed, and fileModel keeps its
            // previous value.
            e.printStackTrace();
        }
    }

    /**
     * ok() runs after a successful upload, just before dismissal; cancel() runs when the Cancel
     * view is tapped.
     */
    public interface AddImage {
        public void ok();
        public void cancel();
    }
}
