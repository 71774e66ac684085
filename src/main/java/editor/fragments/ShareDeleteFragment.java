/*
 * Shows one saved image and offers buttons to share it, delete it or go back. The fragment
 * arguments give the image's file path and its list position. Sharing draws the image view into a
 * bitmap, inserts it into the device's media store and sends it, with a store link, through an
 * ACTION_SEND intent. Deleting removes the file, asks the media scanner to rescan the path, tells
 * the host BlenderAlbum to drop the item at that position, and leaves by pressing back. If either
 * action throws, a toast is shown instead.
 */
package editor.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.suit.util.AppHelper;

import com.selvelix.fashion.suit.editor.FashionActvities.BlenderAlbum;
import com.selvelix.fashion.suit.editor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareDeleteFragment extends Fragment {
    Bitmap bitmap;
    ImageView imageView;
    /**
     * The image's position in the host's list, passed to removeItem on delete.
     */
    int position;
    String imagePath;
    Button shareButton, backButton, deleteButton;


    private void shareImage() {
        try {
            // Shares the view's drawn pixels at the view's size, not the original file.
            Bitmap capture = captureView(imageView);
            Uri uri = saveBitmapToUri(getActivity(), capture);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            String webIntentPath = "https://play.google.com/store/apps/details?id="
                    + "com.selvelix.fashion.suit.editor" + "&hl=en";
            share.putExtra(Intent.EXTRA_TEXT, webIntentPath);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            startActivity(share);
        } catch (NullPointerException e) {
            Toast.makeText(getActivity(), "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The view must be laid out, because a width or height of 0 makes createBitmap throw. The
     * background is drawn first, or white when there is none, then the view's own content on top.
     */
    public static Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }

    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap under a title of IMG_ followed by the current
        // milliseconds. It returns a content URI string, or null when the insert fails.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null);
        return Uri.parse(path);
    }

    private static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    private void deleteImage(View v) {
        try {

            // Order: delete the file, rescan so the media store drops it, pass position to removeItem on
            // the host, then leave.
            File file = new File(imagePath);
            AppHelper.deleteFile(getActivity(), file);
            // The scan completes asynchronously and its result is only logged; removeItem and the
            // back press do not wait for it.
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{imagePath}, null,
                    (path, uri) -> logScanResult(path, uri));
            ((BlenderAlbum) getActivity()).removeItem(position);
            getActivity().onBackPressed();

        } catch (Exception e) {

            Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
        }

    }


    private void onShareClick(View v) {
        shareImage();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A missing argument falls back to a placeholder path and position 0, but getArguments()
        // itself must not be null.
        imagePath = getArguments().getString(AppHelper.imagePathKey, "nothing/valuese/are/more");
        position = getArguments().getInt(AppHelper.imagePositionKey, 0);

        File imgFile = new File(imagePath);
        Log.i("image_info", imagePath + " " + position);

        View view = inflater.inflate(R.layout.share_delete_layout, container, false);

        imageView = view.findViewById(R.id.image_events);

        // decodeFile returns null for a missing or undecodable file, which leaves the view empty.
        bitmap = BitmapFactory.decodeFile(imgFile.getPath());

        imageView.setImageBitmap(bitmap);

        deleteButton = view.findViewById(R.id.delete_press);
        deleteButton.setOnClickListener(v -> deleteImage(v));

        shareButton = view.findViewById(R.id.share_press);
        shareButton.setOnClickListener(v -> onShareClick(v));

        backButton = view.findViewById(R.id.back_press);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();

            }
        });


        // The view is looked up again and given the path as a URI after the decoded bitmap was
        // set, so it finally shows what setImageURI loads. The decoded bitmap stays only in the
        // field.
        imageView = view.findViewById(R.id.image_events);
        imageView.setImageURI(Uri.parse(imagePath));


        return view;
    }

}
