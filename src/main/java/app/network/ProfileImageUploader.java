/*
 * Runs off the main thread to send one child profile, taken from the first execute argument,
 * together with the shared profile bitmap to the registration URL as a multipart form.
 * doInBackground encodes the bitmap as PNG in memory, writes five text fields and the image
 * through MultipartWriter in its required call order, and returns the server's reply text.
 * onPostExecute then passes that text to the listener, or an error message when the result is
 * null.
 */
package app.network;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.model.UserDtlObject;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.callback.ServerCallback;
import app.core.ApiUrls;

import java.io.ByteArrayOutputStream;

/**
 * Uploads the profile details and QuranApplication.profileBitmap as one multipart POST.
 */
public class ProfileImageUploader extends AsyncTask<Object, Object, Object>
{

    public ServerCallback listener;
    private Context context;
    /**
     * Becomes true once onPostExecute has run.
     */
    boolean done = false;

    public ProfileImageUploader(ServerCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // params[0] must be a UserDtlObject; a null profileBitmap throws at compress, outside the
        // try block, before any connection is made.
        UserDtlObject dtlObject = (UserDtlObject) params[0];
        String url   = ApiUrls.kidsRegistrationUrl;
        Bitmap bmp   = QuranApplication.profileBitmap;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);// PNG is lossless, so the quality value is ignored

        try
        {
            MultipartWriter multipart = new MultipartWriter(url);
            multipart.connect();
            multipart.addField("DateOfBirth", dtlObject.getDateOfBirth());
            multipart.addField("Gender", dtlObject.getGender());
            multipart.addField("KidsProfileTitle", dtlObject.getName());
            multipart.addField("UserProfileId",dtlObject.getEmail());
            multipart.addField("Id",dtlObject.getId());
            // The file name is the trimmed profile name plus ".png", e.g. " Kid 1 " becomes "Kid
            // 1.png".
            multipart.writeFile("ImageBig", dtlObject.getName().trim() + ".png", bos.toByteArray());
            multipart.finishBody();
            Object ret = multipart.readResponse();
            return ret;
        }
        catch (Throwable t)
        {
            // any failure is reported as a network error in onPostExecute
        }

        // Reached only when a step inside the try threw.
        return null;

    }

    @Override
    protected void onPostExecute(Object data)
    {
        done = true;
        if(data != null) {
            listener.onSuccess(data);
        }else{
            listener.onError("NetWork error");
        }
    }


}
