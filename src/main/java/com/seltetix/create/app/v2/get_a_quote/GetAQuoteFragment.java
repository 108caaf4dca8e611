/*
 * Collects a shipping quote request and shows the answer in a dialog. When the view is built it
 * loads the services, origins and destinations from the server and fills the three spinners with
 * them. The spinner listeners keep the chosen service id, origin and destination in fields, and
 * input filters cap how many digits the weight and size fields accept. On submit the fields are
 * checked in a fixed order, parsed to floats and sent to the quote call. The quote's rate or
 * message is shown through the shared dialog helper, which also reports each validation failure.
 */
package com.seltetix.create.app.v2.get_a_quote;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.gc.materialdesign.views.MaterialSpinner;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.get_a_quote.adapters.DestinationAdapter;
import com.seltetix.create.app.v2.get_a_quote.adapters.ServiceAdapter;
import com.seltetix.create.app.v2.get_a_quote.models.DestinationResponse;
import com.seltetix.create.app.v2.get_a_quote.models.GetAQuoteModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.List;

/**
 * Holds the form's widgets and the values passed between the spinner callbacks, the submit handler
 * and the two network calls; serviceId uses -1 for no service chosen, and originList is only
 * filled once the destination call succeeds.
 */
public class GetAQuoteFragment extends BaseFragment {
    /**
     * Spinners
     */
    private MaterialSpinner destinationSpinner, originSpinner, serviceSpinner;

    /**
     * Button
     */
    private Button submitBTN;

    /**
     * Edit Texts
     */
    private EditText weightET, lengthET, widthET, heightET;

    /**
     * Progress Dialog
     */
    private GenericProgressDialog progressDialog;

    /**
     * Floats
     */
    private float totatlWeight, totalLength, totalWidth, totalHeight;

    /**
     * Strings
     */
    private String origin, destination, weight, length, width, height;

    /**
     * Integers
     */
    private int serviceId;

    /**
     * List
     */
    private List<String> originList;


    public GetAQuoteFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with no arguments bundle; the activity adds it through this factory.
     */
    public static GetAQuoteFragment newInstance() {
        GetAQuoteFragment getAQuoteFragment = new GetAQuoteFragment();
        return getAQuoteFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Finds the widgets, starts the destination load, then wires the submit, spinner and
     * input-filter handlers; the spinners have no adapter until that load succeeds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /**
         * Inflating Layout
         */
        View view = inflater.inflate(R.layout.fragment_get_aquote, container, false);

        /**
         * Finding View By Id
         */
        serviceSpinner = (MaterialSpinner) view.findViewById(R.id.service_spinner);
        destinationSpinner = (MaterialSpinner) view.findViewById(R.id.destination_spinner);
        originSpinner = (MaterialSpinner) view.findViewById(R.id.origin_spinner);
        submitBTN = (Button) view.findViewById(R.id.get_a_quote_button);

        weightET = (EditText) view.findViewById(R.id.et_weight);
        lengthET = (EditText) view.findViewById(R.id.et_lenght);
        widthET = (EditText) view.findViewById(R.id.et_width);
        heightET = (EditText) view.findViewById(R.id.et_height);

        /**
         * Initializing Progress Dialog
         */
        progressDialog = new GenericProgressDialog(getActivity());

        /**
         * Hitting GetDestination Api
         */
        callGetDestinationApi();

        /**
         * Click button
         */

        submitBTN.setOnClickListener(new View.OnClickListener() {
            // Reads the four text fields fresh on each tap, then runs the checks in order; the
            // first check that fails shows its message in a dialog and nothing is sent.
            @Override
            public void onClick(View v) {
                /**
                 * Getting Edit Texts Values
                 */
                weight = weightET.getText().toString().trim();
                length = lengthET.getText().toString().trim();
                width = widthET.getText().toString().trim();
                height = heightET.getText().toString().trim();
                /**
                 * Validations
                 */
                if (serviceId == -1) {
                    // serviceId is -1 while the service spinner's hint item or no position is
                    // selected.
                    showDialog("", getString(R.string.select_service_type), false);
                } else if (TextUtils.isEmpty(origin)) {
                    showDialog("", getString(R.string.select_origin), false);
                } else if (TextUtils.isEmpty(destination)) {
                    showDialog("", getString(R.string.select_destination), false);
                } else if (TextUtils.isEmpty(weight) || weight.equals(".")) {
                    // A lone point would make Float.parseFloat throw, so it is rejected like an
                    // empty field.
                    showDialog("", getString(R.string.enter_valid_weight), false);
                } else if (TextUtils.isEmpty(length) || length.equals(".")) {
                    showDialog("", getString(R.string.enter_valid_length), false);
                } else if (TextUtils.isEmpty(width) || width.equals(".")) {
                    showDialog("", getString(R.string.enter_valid_width), false);
                } else if (TextUtils.isEmpty(height) || height.equals(".")) {
                    showDialog("", getString(R.string.enter_valid_height), false);
                } else {
                    /**
                     * Calling Api
                     */
                    totatlWeight = Float.parseFloat(weight);
                    totalLength = Float.parseFloat(length);
                    totalWidth = Float.parseFloat(width);
                    totalHeight = Float.parseFloat(height);
                    callGetAQuoteApi();
                }
            }
        });

        /**
         * Destination Spinner
         */
        destinationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The hint string counts as no choice: destination becomes empty, so submit asks
                // for a destination.
                if (!parent.getItemAtPosition(position).equals(getString(R.string.destination_hint))) {
                    destination = (String) parent.getItemAtPosition(position);
                } else {
                    destination = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /**
         * Origin Spinner
         */
        originSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The origin spinner shows the destination list, so a chosen name is kept only if
                // it also appears in originList; otherwise origin is cleared and a dialog with
                // originSetter true is shown, whose OK button moves the spinner back to position
                // 0.
                if (!parent.getItemAtPosition(position).equals(getString(R.string.origin_hint))) {
                    origin = (String) parent.getItemAtPosition(position);

                    int originSize = originList.size();
                    // The loop stops at the first match, and a miss is reported only at the last
                    // index. Example: originList [A, B] and choice C: i=0 misses, i=1 misses and
                    // is the last, so origin is cleared. An empty originList skips the loop and
                    // keeps the choice.
                    for (int i = 0; i < originSize; i++) {
                        if (origin.equals(originList.get(i))) {
                            break;
                        } else if (i == (originSize - 1)) {
                            origin = "";
                            showDialog("", getString(R.string.contact_dpex), true);
                        }
                    }

                } else {
                    origin = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /**
         * Service Spinner
         */
        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position of -1 or the hint service both set serviceId to -1; otherwise the
                // item is cast to a Service and its string id parsed, and Integer.parseInt throws
                // NumberFormatException if that id is not a whole number.
                if (position > -1) {
                    DestinationResponse.Service service = (DestinationResponse.Service) serviceSpinner.getItemAtPosition(position);
                    if (!service.getServiceName().equals(getString(R.string.service_hint))) {
                        String serviceID = service.getServiceId();
                        serviceId = Integer.parseInt(serviceID);
                    } else {
                        serviceId = -1;
                    }
                } else {
                    serviceId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Cursor will start from End after this
        Selection.setSelection(weightET.getText(), weightET.getText().length());
        // Moves each field's cursor to the end of any text it already holds.
        Selection.setSelection(heightET.getText(), heightET.getText().length());
        Selection.setSelection(lengthET.getText(), lengthET.getText().length());
        Selection.setSelection(widthET.getText(), widthET.getText().length());

        //Limits the digits of a value without a decimal point, and the digits after the point.
        //Here 3 digits can be entered as decimal.
        weightET.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            // Judges the field's current text with the new characters appended, so weight takes up
            // to 6 digits with no point, or up to 3 digits after a point.
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The typed source is added at the end of the current text to form the value
                // checked, whatever the insertion position in dstart.
                String st = weightET.getText() + source.toString();
                return getFilteredDigit(st, 6, 3);
            }
        }});

        heightET.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String st = heightET.getText() + source.toString();
                // Height uses 4 digits without a point and 2 after it, the same limits as length
                // and width.
                return getFilteredDigit(st, 4, 2);
            }
        }});

        lengthET.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String st = lengthET.getText() + source.toString();
                // Same limits as height: 4 digits with no point, 2 after a point.
                return getFilteredDigit(st, 4, 2);
            }
        }});

        widthET.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String st = widthET.getText() + source.toString();
                // Same limits as height and length.
                return getFilteredDigit(st, 4, 2);
            }

        }});

        return view;
    }

    /**
     * Follows the InputFilter contract: null keeps the typed characters, an empty string drops
     * them, and any other string replaces them.
     */
    private String getFilteredDigit(String string, int maxLength, int digitsAferDecimal) {

        // A point typed into an empty field becomes 0., so the value never starts with a bare
        // point.
        if (string.equals(".")) {
            return "0.";
        } else if (string.indexOf(".") != string.lastIndexOf(".")) {
            return "";
        } else if (string.toString().indexOf(".") == -1) {
            if (string.length() <= maxLength) {
                return null;
            }
        } else {
            // With a point only the digits after it are counted: for 3 decimals 12.345 is kept and
            // 12.3456 is dropped; the part before the point is not measured here.
            String str = string.substring(string.indexOf(".") + 1);
            if (str.length() <= digitsAferDecimal) {
                return null;
            }
        }
        // Reached only when a length limit is exceeded, so the typed characters are dropped.
        return "";
    }

    /**
     * Hitting GetAQuote Api
     */
    private void callGetAQuoteApi() {
        // Sends the values saved by the submit handler; the progress dialog is passed in and
        // dismissed in both callbacks.
        ApiClient.GetAQuoteApiManagement.getAQuote(getActivity(), progressDialog, serviceId,
                origin, destination, totatlWeight, totalLength,
                totalWidth, totalHeight, new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object response) {

                        progressDialog.dismiss();

                        // A response of any other type closes the progress dialog and shows
                        // nothing.
                        if (response instanceof GetAQuoteModel) {
                            GetAQuoteModel getAQuoteModel = (GetAQuoteModel) response;

                            // The rate goes in as the dialog's currency argument, so a non-empty
                            // rate is shown with the currency label and the message is used only
                            // when the rate is empty.
                            String currency = getAQuoteModel.getRate();
                            String message = getAQuoteModel.getMessage();
                            showDialog(currency, message, false);
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        progressDialog.dismiss();
                        // A failed request shows the client's shared error dialog instead of a
                        // quote.
                        ApiClient.showErrorDialog(getActivity());
                    }
                });
    }

    /**
     * Hitting GetDestination Api
     */
    private void callGetDestinationApi() {
        // Requests the options for this app id and the relation id held in GlobalSingleton.
        ApiClient.GetAQuoteApiManagement.getDestination(getActivity(), progressDialog,
                ApiParameters.getAppId(getActivity().getApplicationContext()),
                GlobalSingleton.currentlyRelationId, new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object response) {
                        // Dismissed before the response is examined, so it closes even when the
                        // type doesn't match.
                        progressDialog.dismiss();

                        if (response instanceof DestinationResponse) {
                            DestinationResponse destinationResponse = (DestinationResponse) response;

                            List<DestinationResponse.Service> services = destinationResponse.getServices();
                            // Kept for the membership check in the origin spinner listener; until
                            // this line runs the field is null.
                            originList = destinationResponse.getOrigin();
                            List<String> destinationList = destinationResponse.getDestination();

                            // One adapter over the destination list backs both the destination and
                            // origin spinners.
                            DestinationAdapter destinationAdapter = new DestinationAdapter(getActivity(), destinationList);
                            destinationSpinner.setAdapter(destinationAdapter);
                            originSpinner.setAdapter(destinationAdapter);

                            // Service items are DestinationResponse.Service objects, which the
                            // service listener casts back.
                            ServiceAdapter serviceAdapter = new ServiceAdapter(getActivity(), services);
                            serviceSpinner.setAdapter(serviceAdapter);
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        progressDialog.dismiss();
                        ApiClient.showErrorDialog(getActivity());
                    }
                });
    }

    /**
     * @param currency Currency to display
     * @param message  Message to display if Data does not come
     *                 Shows Dialog
     */
    private void showDialog(String currency, String message, final boolean originSetter) {
        /**
         * Dialog Boxes
         */
        final Dialog dialog = new Dialog(getActivity());
        // requestWindowFeature has to run before setContentView, so the title is removed first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.get_a_quote_dialog);

        /**
         * View Finding by Id
         */
        TextView receivedAmtTV = (TextView) dialog.findViewById(R.id.tv_received_amt);
        TextView amtTV = (TextView) dialog.findViewById(R.id.tv_amount);
        Button okBTN = (Button) dialog.findViewById(R.id.btn_ok);

        /**
         * Setting values
         */

        if (!TextUtils.isEmpty(currency)) {
            // A non-empty currency shows the received-amount label and the rate; otherwise the
            // label is hidden and the message, or the no-data string when that is empty too, fills
            // the amount text.
            receivedAmtTV.setVisibility(View.VISIBLE);
            amtTV.setText(getString(R.string.currency_dialog) + " " + currency);
        } else {
            receivedAmtTV.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(message)) {
                amtTV.setText(message);
            } else {
                amtTV.setText(getString(R.string.noDataAvailable));
            }
        }

        okBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the unknown-origin dialog passes true, so only it resets the origin spinner
                // to its first item.
                if (originSetter) {
                    originSpinner.setSelection(0);
                }
                dialog.dismiss();
            }
        });

        // Set after the content so the dialog spans the screen width and wraps its height.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Not cancelable, so back presses and outside touches leave it open; OK is the way to
        // close it.
        dialog.setCancelable(false);
    }

    @Override
    public String getTitle() {
        // Supplies no title string.
        return null;
    }

}
