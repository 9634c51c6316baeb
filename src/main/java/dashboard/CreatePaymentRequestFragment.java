/*
 * Fragment form that asks for balance with an amount, a payment mode, a company bank and free-text
 * info. Options load in a chain. onCreateView asks for payment modes, the MODES reply fills the
 * mode spinner and then asks for banks, and the BANKS reply fills the bank spinner. Both spinners
 * show names from AppData.paymentModes and AppData.banks, and submit maps the selected positions
 * back into those lists.
 */
package dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.normenia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.data.AppData;
import app.listener.ResponseListener;
import app.model.LabelPair;
import app.network.OptionsLoader;
import app.network.StatusRequestLoader;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Asks the upline for balance: the amount, how it was paid, into which company account, and a
 * note such as the deposit reference.
 */
public class CreatePaymentRequestFragment extends Fragment implements ResponseListener {
    /**
     * Host activity taken in onCreateView. It is used for the session, loaders, adapters and
     * dialogs.
     */
    private Context context;
    private SessionManager session;
    private Spinner modeSpinner, bankSpinner;
    private EditText amountInput, infoInput;

    public CreatePaymentRequestFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_paymentrequest_create, container, false);
        context = getActivity();
        session = new SessionManager(context);
        modeSpinner = root.findViewById(R.id.payment_mode);
        bankSpinner = root.findViewById(R.id.bank);
        amountInput = root.findViewById(R.id.input_amount);
        infoInput = root.findViewById(R.id.input_info);
        root.findViewById(R.id.btn_request).setOnClickListener(v -> submit());
        // Every request here carries the user's API token and asks for JSON.
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, session.getUserApiToken());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        OptionsLoader.getInstance(context).sendRequest(this, AppConfig.paymentModesUrl, params);
        return root;
    }

    /**
     * Spinner labels in list order. A null list gives an empty list instead of failing.
     */
    private static List<String> names(List<LabelPair> options) {
        List<String> names = new ArrayList<>();
        if (options != null) for (LabelPair option : options) names.add(option.getName());
        return names;
    }

    private void submit() {
        String amount = amountInput.getText().toString().trim();
        // Blocks the request until an amount is typed and both option lists have at least one
        // entry. The error shows on the amount field even when a list is what is missing.
        if (amount.isEmpty() || AppData.paymentModes == null || AppData.banks == null
                || AppData.paymentModes.isEmpty() || AppData.banks.isEmpty()) {
            amountInput.setError(getString(R.string.err_msg_amount));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, session.getUserApiToken());
        params.put(AppConfig.keyAmountAlt, amount);
        // The selected position indexes the AppData list directly because names() kept its order.
        // The third mode shown maps to paymentModes.get(2).
        params.put(AppConfig.keyPaymentModeId, AppData.paymentModes.get(modeSpinner.getSelectedItemPosition()).getId());
        params.put(AppConfig.keyBankId, AppData.banks.get(bankSpinner.getSelectedItemPosition()).getId());
        params.put(AppConfig.keyPaymentInfo, infoInput.getText().toString().trim());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        StatusRequestLoader.getInstance(context).sendRequest(this, AppConfig.paymentRequestUrl, params);
    }

    @Override
    public void onResult(String status, String message) {
        if (status.equals("MODES")) {
            modeSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names(AppData.paymentModes)));
            Map<String, String> params = new HashMap<>();
            params.put(AppConfig.keyApiToken, session.getUserApiToken());
            params.put(AppConfig.keyFormat, AppConfig.keyJson);
            // Banks are requested only after modes have arrived, so the bank reply always follows
            // the modes reply.
            OptionsLoader.getInstance(context).sendRequest(this, AppConfig.banksUrl, params);
        } else if (status.equals("BANKS")) {
            bankSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names(AppData.banks)));
        } else if (status.equals("SUCCESS")) {
            // Fields are cleared only on success, so a failed request keeps the input for another
            // try.
            amountInput.setText("");
            infoInput.setText("");
            new SweetAlertDialog(context, 2).setTitleText(getString(R.string.success)).setContentText(message).show();
        } else {
            new SweetAlertDialog(context, 1).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
