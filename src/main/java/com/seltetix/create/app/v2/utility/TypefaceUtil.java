/*
 * Applies custom fonts across the app's views. overrideFont uses reflection to replace a static
 * Typeface field. setViewTypeFace walks a view tree and gives each text view either the icon font
 * or the font chosen by getTypeFace. getTypeFace maps the configured font id to a bundled asset,
 * or to a downloaded file in external storage, and falls back to Roboto. downloadFontFile fetches
 * such a file in the background into the folder that getTypeFace's default branch reads from.
 */
package com.seltetix.create.app.v2.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.R;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;

/**
 * To override default typeface and apply custom typeface
 */
public class TypefaceUtil {
    /**
     * Loads the asset font, looks up a static field of Typeface by the given name, and replaces
     * its value. Any exception, such as a missing asset or an unknown field name, is swallowed, so
     * the default font stays in place.
     */
    @SuppressLint("PrivateApi")
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            // The field is looked up with getDeclaredField and may be non-public, so access must
            // be forced; set(null, ...) works only because the field is static.
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
        }
    }

    /**
     * It is used to set given {@link Typeface} as font for the all {@link TextView},
     * {@link EditText} and {@link Button} views in the given view group.
     *
     * @param myViewGroup View Group to get views
     */
    public static void setViewTypeFace(ViewGroup myViewGroup) {
        // Recurses depth-first: a nested ViewGroup is descended into instead of styled, so every
        // leaf in the tree is reached.
        int childCount = myViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View myView = myViewGroup.getChildAt(i);
            if (myView instanceof ViewGroup) {
                setViewTypeFace((ViewGroup) myView);
            } else if (myView instanceof TextView) {
                TextView tv = (TextView) myView;
                // Views whose id is the appcompat home id or the app's back_button get the icon
                // font. Every other TextView gets the configured font, and the subpixel flag is
                // OR-ed in so that its existing paint flags are kept.
                if (tv.getId() == R.id.home || tv.getId() == com.seltetix.create.app.v2.staging.R.id.back_button) {
                    tv.setTypeface(getFontAwesomeTypeFace());
                } else {
                    tv.setTypeface(getTypeFace());
                    tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                }
            } else if (myView instanceof EditText) {
                EditText et = (EditText) myView;
                et.setTypeface(getTypeFace());
                et.setPaintFlags(et.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            } else if (myView instanceof Button) {
                Button bt = (Button) myView;
                bt.setTypeface(getTypeFace());
                bt.setPaintFlags(bt.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
    }

    /**
     * @return Typeface type face
     */
    public static Typeface getTypeFace() {
        Context context = CreateAppApplication.getAppInstance();
        Typeface typeface = null;
        try {
            // The font id comes from the app config as a string. For example, "7" selects
            // Montserrat-Regular.ttf. A value outside 1–10 takes the default branch, and a null or
            // non-numeric value throws, which leaves typeface null.
            switch (Integer.parseInt(GlobalSingleton.getInstance().getAppConfigModel().getFontId())) {
                case 1:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ADAM.CG PRO.otf");
                    break;
                case 2:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bariol_Regular.otf");
                    break;
                case 3:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/BebasNeue Regular.ttf");
                    break;
                case 4:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/bosun03.otf");
                    break;
                case 5:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Exo2-Medium.otf");
                    break;
                case 6:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Reg.ttf");
                    break;
                case 7:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
                    break;
                case 8:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
                    break;
                case 9:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.otf");
                    break;
                case 10:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-R.ttf");
                    break;
                default:
                    // The path has the form <external storage>/Android/data/<package
                    // name>/Files/<HomeSelectorActivity.ttf_filename>, so a file must already be
                    // downloaded there. Any exception while loading it is discarded by the catch
                    // below.
                    String path = Environment.getExternalStorageDirectory() + "/Android/data/"
                            + context.getPackageName() + "/Files/" + HomeSelectorActivity.ttf_filename;
                    File fontFile = new File(path);
                    typeface = Typeface.createFromFile(fontFile);
                    break;
            }
        } catch (Exception e) {
        }

        // Roboto is the fallback whenever no branch produced a typeface, including after any
        // caught exception. Each call loads the font from assets or the file again.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        }
        return typeface;
    }

    /**
     * @return Typeface type face
     */
    public static Typeface getFontAwesomeTypeFace() {
        // Icon font used by setViewTypeFace for the home and back_button views.
        Context context = CreateAppApplication.getAppInstance();
        return Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
    }


    /**
     * Background Async Task to download file
     */
    private static class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Constructor of the downloadFromUrl Asynctask
         *
         * @param ttf_filename name to be given to file after download
         */
        private DownloadFileFromURL(String ttf_filename) {
            // The file name under which doInBackground saves the downloaded bytes.
            this.ttfFilename = ttf_filename;
        }

        private String ttfFilename;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // Only the first argument passed to execute is used as the URL.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                File fontFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.seltetix.create.app.v2/Files/");
                // Creates the whole directory chain if it is absent; the result is not checked.
                fontFile.mkdirs();
                File outputFile = new File(fontFile, ttfFilename);

                OutputStream output = new FileOutputStream(outputFile);

                // Copies in 1 KB chunks until read returns -1 at end of stream, writing only count
                // bytes so that a short final chunk is not padded.
                byte data[] = new byte[1024];
                while ((count = input.read(data)) != -1) {
                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            String filePath = Environment.getExternalStorageDirectory().toString();
            String fileName = "downloadedfile.jpg";
            filePath = filePath + "/" + fileName;
        }

    }

    /**
     * user this method to download a font file from given url
     *
     * @param fileName name to be given to the downloaded font file
     * @param url      url to download the font file
     */
    public static void downloadFontFile(String fileName, String url) {
            // Returns at once, because the download runs on the AsyncTask executor and no caller
            // is notified when it finishes. getTypeFace finds the file only if fileName equals
            // HomeSelectorActivity.ttf_filename and the package name matches the folder hard-coded
            // in doInBackground.
            new DownloadFileFromURL(fileName).execute(url);
    }
}
