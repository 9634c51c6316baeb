package in.co.eko.ekopay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Eko AePS SDK screen (not served; it drives a fingerprint device). It shows
 * the partner and user it was started for and returns at once with a result that no withdrawal
 * was made.
 */
public class EkoPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("partner_name") + " AePS for " + getIntent().getStringExtra("user_code"));
        setContentView(text);
        setResult(RESULT_OK, new Intent().putExtra("result", "{\"status\":\"NO_DEVICE\",\"message\":\"No fingerprint device connected\"}"));
        finish();
    }
}
