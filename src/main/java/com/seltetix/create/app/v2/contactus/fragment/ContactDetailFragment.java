/*
 * Shows one outlet's contact card and turns each action button into an outgoing intent. The
 * ContactDetailModel arrives either directly through newInstance or, after the fragment is
 * recreated, from the JSON copy in its arguments. onCreateView fills in the logo, title and
 * address, sizes the buttons from the inherited device dimensions and attaches the click
 * listeners. The listeners hand off to a website screen, a map screen, a mail chooser, the phone
 * dialer or WhatsApp. They read contactDetail, emailId and the context saved in onAttach, so
 * onAttach and onCreateView must both run before any click.
 */
package com.seltetix.create.app.v2.contactus.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gc.materialdesign.views.ButtonFloat;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;
import com.seltetix.create.app.v2.contactus.ContactWebsiteActivity;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class ContactDetailFragment extends BaseFragment {
    /**
     * Set by newInstance or rebuilt from the arguments in onCreateView; every listener reads it,
     * so it must be non-null by the time the view exists.
     */
    private ContactDetailModel contactDetail;
    private DescriptionTextView addresstxt;
    private Button viewOnMap;
    private Button callUs;
    private Button viewWebsite;
    private Button emailUs;
    private Button whatsApp;
    /**
     * Copied from the model in onCreateView; the email listener addresses its message to this one
     * recipient.
     */
    private String emailId;
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the call and email listeners and the dialogs they build, all of which run only
        // after the fragment is attached.
        this.context = context;

    }

    /**
     * Keeps the model in the field for immediate use and also stores it as JSON in the arguments.
     * The system restores the arguments when it recreates the fragment, but not the field, so the
     * JSON copy is what survives a configuration change.
     */
    public static Fragment newInstance(Activity activity, ContactDetailModel contactDetailModel) {
        Bundle args = new Bundle();
        ContactDetailFragment fragment = new ContactDetailFragment();
        fragment.contactDetail = contactDetailModel;
        args.putString("contactDetail", new Gson().toJson(contactDetailModel));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.description, null);
        // A null field means the fragment was recreated by the system rather than built by
        // newInstance, so the model is deserialized from the "contactDetail" argument written
        // there.
        if (contactDetail == null)
            contactDetail = new Gson().fromJson(getArguments().getString("contactDetail"), ContactDetailModel.class);
        emailId = contactDetail.getEmailAddress();
        addresstxt = (DescriptionTextView) view.findViewById(R.id.address);
        ImageView logoview = (ImageView) view.findViewById(R.id.image);
        ListingTitleTextView title = (ListingTitleTextView) view.findViewById(R.id.title);
        title.setText(contactDetail.getOutletName());

        /****Set Outlet Logo****/
        RelativeLayout.LayoutParams logoDim = new RelativeLayout.LayoutParams((int)(deviceHeight*.05f),(int)(deviceHeight*.05f));
        // The size passed to the constructor is overwritten straight away, so the logo ends up 10%
        // of deviceHeight tall and 15% of deviceWidth wide; on a 1920 by 1080 screen that is 192
        // by 162 pixels.
        logoDim.height=(int) (deviceHeight * .10f);
        logoDim.width=(int) (deviceWidth * .15f);
        logoview.setLayoutParams(logoDim);
        // The image loader fetches the trimmed logo address asynchronously into logoview, using
        // the display options inherited from the base fragment.
        ImageLoader.getInstance().displayImage(contactDetail.getOutletLogo().toString().trim(), logoview, options);

        /**Set Address*/
        addresstxt.setText(contactDetail.getAddress().toString().trim());

        /***View map Button****/
        viewOnMap = (Button) view.findViewById(R.id.viewmap);
        // Each action button gets a normal drawable, a hover drawable and an icon. The same
        // proportional sizing is then repeated for every button so that they line up; on a 1920 by
        // 1080 screen, 3% of height is 57, 7.5% of width is 81 and 8% of height is 153 pixels.
        ViewUtility.setButton(viewOnMap, R.drawable.map_button_simple, R.drawable.map_button_hover, android.R.drawable.ic_dialog_map);

        /********Set position and size of button********/
        ViewUtility.setButtonDimension(viewOnMap, (int) (deviceHeight * .03f), (int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0, (int) (deviceHeight * .08f));

        // Text size is given in raw pixels and is derived from a 3% of deviceHeight box for the
        // button's typeface, so the label scales with the screen rather than with the user's font
        // setting.
        viewOnMap.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewOnMap.getTypeface(), (int) (deviceHeight * .030000001f)));

        /***Call US Button****/
        callUs = (Button) view.findViewById(R.id.callus);
        ViewUtility.setButton(callUs, R.drawable.call_us_button_simple, R.drawable.call_us_button_hover, android.R.drawable.ic_menu_call);

        /********Set position and size of button********/
        ViewUtility.setButtonDimension(callUs, (int) (deviceHeight * .03f), (int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0, (int) (deviceHeight * .08f));

        callUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(callUs.getTypeface(), (int) (deviceHeight * .030000001f)));

        /**View Website Button*/
        viewWebsite = (Button) view.findViewById(R.id.viewwebsite);
        ViewUtility.setButton(viewWebsite, R.drawable.view_website_button_simple, R.drawable.view_website_button_hover, R.drawable.view_website);

        /********Set position and size of button********/
        ViewUtility.setButtonDimension(viewWebsite, (int) (deviceHeight * .03f), (int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0, (int) (deviceHeight * .08f));
        viewWebsite.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewWebsite.getTypeface(), (int) (deviceHeight * .030000001f)));

        /***Email US Button***/
        emailUs = (Button) view.findViewById(R.id.email);
        ViewUtility.setButton(emailUs, R.drawable.emailus_button_simple, R.drawable.emailus_button_hover, android.R.drawable.ic_dialog_email);

        /********Set position and size of button********/
        ViewUtility.setButtonDimension(emailUs, (int) (deviceHeight * .03f), (int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0, (int) (deviceHeight * .08f));
        emailUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(emailUs.getTypeface(), (int) (deviceHeight * .030000001f)));

        whatsApp = (Button) view.findViewById(R.id.whatsApp);
        // The chat button is shown and wired only when the model carries a non-empty WhatsApp
        // number; otherwise GONE removes it from the layout so no blank gap is left.
        if (contactDetail.getWhatsAppNumber() != null && !contactDetail.getWhatsAppNumber().isEmpty()) {
            whatsApp.setVisibility(View.VISIBLE);
            whatsApp.setOnClickListener(whatsAppListener);
            ViewUtility.setButton(whatsApp, R.drawable.chat_with_us_button_simple, R.drawable.chat_with_us_button_hover, R.drawable.whatsapp);
            /********Set position and size of button********/
            ViewUtility.setButtonDimension(whatsApp, (int) (deviceHeight * .03f), (int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0, (int) (deviceHeight * .08f));
            whatsApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(whatsApp.getTypeface(), (int) (deviceHeight * .030000001f)));
        } else {
            whatsApp.setVisibility(View.GONE);

        }
        // Listeners are attached after all buttons are styled, and each one reads contactDetail
        // only at click time.
        callUs.setOnClickListener(callus);

        viewWebsite.setOnClickListener(websiteview);


        emailUs.setOnClickListener(emaillistener);


        viewOnMap.setOnClickListener(maplistener);


        return view;
    }


    private View.OnClickListener websiteview = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String weburl = contactDetail.getWebsiteLink();

            if (TextUtils.isEmpty(contactDetail.getWebsiteLink()) || weburl.equalsIgnoreCase("http://")) {
                Bundle noLinks = new Bundle();
                noLinks.putString("message", getString(R.string.no_link_available));
                noLinks.putBoolean("cancelable", false);
                GenericDialogFragment.newInstance(noLinks).show(getActivity().getFragmentManager(), "");
            } else {
                if (!(contactDetail.getWebsiteLink().startsWith("http://") || (contactDetail.getWebsiteLink().startsWith("https://")))) {
                    weburl = "http://" + contactDetail.getWebsiteLink();
                }
                try {
                    System.out.println("web site url is:" + weburl);
                    Intent contactWebsiteIntent = new Intent(getActivity(), ContactWebsiteActivity.class);
                    contactWebsiteIntent.putExtra(ContactWebsiteActivity.URL_KEY, weburl);
                    contactWebsiteIntent.putExtra(ContactWebsiteActivity.TITLE_KEY, contactDetail.getOutletName());
                    // The in-app website screen receives the URL and the outlet name as its title.
                    startNewActivity(contactWebsiteIntent);
                } catch (ActivityNotFoundException activityNotFound) {
                    Bundle browserRequired = new Bundle();
                    browserRequired.putString("message", getString(R.string.browserRequired));
                    browserRequired.putBoolean("cancelable", false);
                    GenericDialogFragment.newInstance(browserRequired).show(getActivity().getFragmentManager(), "");
                }
            }

        }
    };

    private View.OnClickListener maplistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //Cleaning GC
            System.gc();
            // The map screen receives coordinates, outlet name and address as extras and does its
            // own drawing.
            Intent intent = new Intent(getActivity(), ContactMapPathActivity.class);
            intent.putExtra(ContactMapPathActivity.LATITUDE_KEY, contactDetail.getLatitude());
            intent.putExtra(ContactMapPathActivity.LONGITUDE_KEY, contactDetail.getLongitude());
            intent.putExtra(ContactMapPathActivity.TITLE_KEY, contactDetail.getOutletName());
            intent.putExtra(ContactMapPathActivity.ADDRESS_KEY, contactDetail.getAddress());
            startNewActivity(intent);
        }
    };

    private View.OnClickListener callus = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TelephonyManager telmanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Devices with no telephony radio get an explanatory dialog and never reach the
            // dialer.
            if (telmanager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                call_deniend(context);
            } else if (TextUtils.isEmpty(contactDetail.getPContactNo().toString().trim()) || TextUtils.isEmpty(contactDetail.getSContactNo().toString().trim())) {
                // When either number is blank, only a single confirmation is shown, titled with
                // the primary number. If the primary is the blank one, the title is empty and call
                // falls back to dialing the secondary number.
                call_confirm_dialog(contactDetail.getPContactNo().toString().trim());
            } else {

                // With two non-blank numbers, a custom title-less dialog lists both, and each
                // floating button leads to its own confirmation.
                final Dialog dialog = new Dialog(context);
                //setting custom layout to dialog
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.call_us_dialog);
                dialog.setTitle(getString(R.string.call_us));

                //adding button click event
                ButtonFloat dialogprimarybtn = (ButtonFloat) dialog.findViewById(R.id.first_button);
                ButtonFloat dialogsecondarybtn = (ButtonFloat) dialog.findViewById(R.id.second_button);
                TextView primarytextview = (TextView) dialog.findViewById(R.id.primary_number_text_view);
                TextView secondarytextview = (TextView) dialog.findViewById(R.id.secondary_number_text_view);

                primarytextview.setText(contactDetail.getPContactNo().toString().trim());
                secondarytextview.setText(contactDetail.getSContactNo().toString().trim());

                dialogprimarybtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call_confirm_dialog(contactDetail.getPContactNo().toString().trim());
                    }
                });

                dialogsecondarybtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call_confirm_dialog(contactDetail.getSContactNo().toString().trim());
                    }
                });

                // This dialog is not dismissed when a number is picked, so it stays open behind
                // the confirmation.
                dialog.show();
            }
        }
    };

    private View.OnClickListener whatsAppListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The package name passed in is both the install check and the target app.
            appInstalledOrNot("com.whatsapp");
        }
    };

    private View.OnClickListener emaillistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // The message/rfc822 type narrows the chooser to apps that handle mail. The body text
            // is fixed, and the subject comes from a string resource.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Nice App");
            try
            {
                // Wrapping the intent in a chooser lets the user pick the mail app each time. If
                // no app can handle it, a short toast is shown instead of a crash.
                context.startActivity(Intent.createChooser(
                        emailIntent, getString(R.string.button_email)));
            } catch (android.content.ActivityNotFoundException ex)
            {
                Toast.makeText(context, getString(R.string.noEmailClients), Toast.LENGTH_SHORT).show();

            }
        }

    };


    /**
     * Uses ACTION_DIAL, which opens the dialer with the number filled in and leaves the actual
     * call to the user, so no call permission is involved.
     */
    private void call(String number) {

        if (!TextUtils.isEmpty(number)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Uri.encode escapes characters such as # or spaces that would otherwise break the
            // tel: URI.
            intent.setData(Uri.parse("tel:" + Uri.encode(number)));
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // An empty argument is replaced by the trimmed secondary number, which pairs with the
            // single-number branch of the call listener.
            intent.setData(Uri.parse("tel:" + Uri.encode(contactDetail.getSContactNo().toString().trim())));
            startActivity(intent);
        }

    }

    /**
     * The dialog's title shows the number itself, and the positive button dials that same captured
     * value; Cancel only dismisses.
     */
    private final void call_confirm_dialog(String number) {
        AlertDialog.Builder callbuilder = new AlertDialog.Builder(context);
        callbuilder.setTitle(number);
        callbuilder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                call(number);

            }
        });
        callbuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        callbuilder.show();
    }

    /**
     * Shown only when the telephony service reports PHONE_TYPE_NONE; its one button just closes
     * it.
     */
    private final void call_deniend(Context context) {
        AlertDialog.Builder callbuilder = new AlertDialog.Builder(context);
        callbuilder.setTitle(getString(R.string.callingNotSupported));
        callbuilder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        callbuilder.create();
        callbuilder.show();
    }

    /**
     * Opens a WhatsApp chat if the given package is installed, otherwise its store page.
     */
    private void appInstalledOrNot(String uri) {
        PackageManager pm = getContext().getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the app is absent, and that
            // exception alone decides between opening a chat and opening the store.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
            // The chat link is the send endpoint with the model's WhatsApp number appended as
            // given, with no encoding or reformatting.
            String url = "https://api.whatsapp.com/send?phone=" + contactDetail.getWhatsAppNumber();
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.setData(Uri.parse(url));
            // The intent is pinned to the WhatsApp package and started only if that package
            // resolves it; otherwise the click does nothing.
            if (whatsappIntent.resolveActivity(pm) != null) {
                getContext().startActivity(whatsappIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The store page is opened with an unpinned ACTION_VIEW intent, so any handler for the
            // link may take it.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
            startActivity(marketIntent);
        }
    }


    /**
     * Returns null, so this fragment supplies no title of its own.
     */
    @Override
    public String getTitle() {
        return null;
    }
}
