/*
 * Runs a form wizard module on one screen that toggles between a list of forms and one open form.
 * onCreate requests the module's forms, and onSuccess puts the FormListModel into the list.
 * Tapping a form builds label and EditText pairs, and send validates them and submits getFormMap.
 * Both API calls report to the same onSuccess and onError, which tell them apart by the model type
 * and by openForm. openForm also decides what the back button does, and fieldEditTexts must stay
 * index-aligned with openForm's fields.
 */
package com.seltetix.create.app.v2.formwizard;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Form wizard: the module's forms; one opened shows its fields, filled in and sent to the server.
 */
public class FormsListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private ListView formsListView;
    private View formScrollView;
    private LinearLayout fieldsLayout;
    /**
     * Set by openForm and cleared by closeForm, so it is non-null while the form screen shows;
     * send, onError and onBackPressed branch on it.
     */
    private FormModel openForm;
    /**
     * Entry i is the input for openForm.getFields().get(i); send and getFormMap rely on that
     * pairing.
     */
    private final List<EditText> fieldEditTexts = new ArrayList<EditText>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_forms_list, "");
        formsListView = (ListView) findViewById(R.id.formsListView);
        formScrollView = findViewById(R.id.formScrollView);
        fieldsLayout = (LinearLayout) findViewById(R.id.formFieldsLayout);
        formsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the adapter set in onSuccess is an ArrayAdapter of
                // FormModel.
                openForm((FormModel) parent.getItemAtPosition(position));
            }
        });
        findViewById(R.id.formSendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
        // The result arrives in onSuccess as a FormListModel, which is how it is told apart from a
        // submission answer.
        ApiClient.ModuleManagement.getForms(this, genericProgressDialog, ApiParameters.getAppId(this),
                GlobalSingleton.currentlyRelationId, this);
    }

    private void openForm(FormModel form) {
        openForm = form;
        // Clearing both the views and the list first makes the indexes restart at 0 for the new
        // form.
        fieldsLayout.removeAllViews();
        fieldEditTexts.clear();
        for (FormFieldModel field : form.getFields()) {
            TextView label = new TextView(this);
            label.setText(field.getLabel());
            fieldsLayout.addView(label);
            EditText editText = new EditText(this);
            editText.setInputType(inputType(field.getType()));
            fieldsLayout.addView(editText);
            fieldEditTexts.add(editText);
        }
        formsListView.setVisibility(View.GONE);
        formScrollView.setVisibility(View.VISIBLE);
        setScreenTitle(form.getTitle());
    }

    private void closeForm() {
        // The hidden field views keep their typed text until the next openForm rebuilds them.
        openForm = null;
        formScrollView.setVisibility(View.GONE);
        formsListView.setVisibility(View.VISIBLE);
        setScreenTitle("");
    }

    /**
     * For example "email" gives text with the email variation, while "Email" or null fall through
     * to plain text, because equals is case-sensitive.
     */
    private static int inputType(String type) {
        if ("email".equals(type)) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        } else if ("number".equals(type)) {
            // Numbers with a decimal point are allowed.
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        } else if ("phone".equals(type)) {
            return InputType.TYPE_CLASS_PHONE;
        } else if ("textarea".equals(type)) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * Checks every field instead of stopping at the first error, so each empty required field
     * shows its own message; openForm must be set.
     */
    private void send() {
        Utility.hideSoftKeypad(this);
        List<String> values = new ArrayList<String>();
        boolean filled = true;
        for (int i = 0; i < fieldEditTexts.size(); i++) {
            FormFieldModel field = openForm.getFields().get(i);
            String value = fieldEditTexts.get(i).getText().toString().trim();
            // Values are trimmed first, so an entry of only spaces counts as empty.
            if ("1".equals(field.getRequired()) && TextUtils.isEmpty(value)) {
                fieldEditTexts.get(i).setError(getString(R.string.formwizard_field_required, field.getLabel()));
                filled = false;
            }
            values.add(value);
        }
        // The connection is checked only when every required field is filled, and nothing is sent
        // otherwise.
        if (filled && ApiClient.checkInternetConnection(this, null, true)) {
            ApiClient.ModuleManagement.submitForm(this, genericProgressDialog, getFormMap(this, openForm, values), this);
        }
    }

    /**
     * The parameters of a form sent: the module's, the form's id and each field's value as field_&lt;field id&gt;.
     */
    static HashMap<String, String> getFormMap(Context context, FormModel form, List<String> values) {
        // For example form id "7" with fields "3" and "5" holding "Ann" and "" gives form_id=7,
        // field_3=Ann and field_5= alongside the app, relation and user ids.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(ApiParameters.APP_ID, ApiParameters.getAppId(context));
        map.put(ApiParameters.RELATION_ID, GlobalSingleton.currentlyRelationId);
        map.put(ApiParameters.APP_USER_ID, ApiParameters.getAppUserId(context));
        map.put("form_id", form.getId());
        // values has one entry per EditText and so matches the field count; a duplicate field id
        // keeps only the last value.
        for (int i = 0; i < values.size(); i++) {
            map.put("field_" + form.getFields().get(i).getId(), values.get(i));
        }
        return map;
    }

    @Override
    public void onSuccess(Object object) {
        // The progress indicator is hidden first, whichever answer arrived.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        // On status "1" the list is shown, and an empty list shows the empty message instead.
        if (object instanceof FormListModel && "1".equals(((FormListModel) object).getStatus())) {
            ArrayList<FormModel> forms = ((FormListModel) object).getInfo();
            formsListView.setAdapter(new ArrayAdapter<FormModel>(this, android.R.layout.simple_list_item_1, forms));
            findViewById(R.id.formsEmptyTextView).setVisibility(forms.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (object instanceof FormListModel) {
            findViewById(R.id.formsEmptyTextView).setVisibility(View.VISIBLE);
        } else if (object instanceof FormResponseModel) {
            FormResponseModel response = (FormResponseModel) object;
            // Only status "1" counts as sent: the dialog shows the message and the form closes,
            // while any other status shows the error text and keeps the typed values.
            boolean sent = "1".equals(response.getStatus());
            new AlertDialog.Builder(this)
                    .setMessage(sent ? response.getMessage() : response.getError())
                    .setPositiveButton(R.string.ok, null)
                    .show();
            if (sent) {
                closeForm();
            }
        } else {
            // Any other type, including a null object, for which instanceof is false, goes to the
            // error path.
            onError(null);
        }
    }

    @Override
    public void onError(RestError restError) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        // openForm tells which screen is showing, and the two error helpers are chosen by it.
        if (openForm == null) {
            ApiClient.showErrorDialog(this);
        } else {
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press returns from an open form to the list, and only a back press on the
        // list finishes the activity.
        if (openForm != null) {
            closeForm();
            return;
        }
        finish();
        // The slide animation is set right after finish so that it applies to this exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
