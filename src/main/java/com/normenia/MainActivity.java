package com.normenia;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;


import logging.ErrorLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity {
    public TextView logcatView;
    public int verboseColor;
    public int debugColor;
    public int errorColor;
    public int infoColor;
    public int warningColor;
    public int consoleColor;


    // Shows this process's logcat lines, colored by log level. The dump is read on its own thread
    // and only the finished text is set on the UI thread.
    public final void showLogcat() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    int pid = android.os.Process.myPid();
                    String pidString = Integer.toString(pid);
                    // "-d" dumps the current buffer and exits, so readLine reaches end of stream.
                    // In threadtime format the columns are date, time, PID, TID, level, then the
                    // tag and message, which the checks below rely on.
                    String[] cmd = {"logcat", "-d", "-v", "threadtime"};

                    Process process = Runtime.getRuntime().exec(cmd);
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));

                    String log;
                    StringBuilder builder = new StringBuilder();

                    while ((log = bufferedReader.readLine()) != null) {
                        String[] columns = log.trim().split("\\s+", 6);
                        // Only lines whose PID column is this process's are shown.
                        if (columns.length < 5 || !columns[2].equals(pidString)) continue;

                        // The level column decides the color; other levels stay verbose.
                        int colorCode = verboseColor;
                        String level = columns[4];

                        if (level.equals("I")) colorCode = infoColor;
                        else if (level.equals("E")) colorCode = errorColor;
                        else if (level.equals("D")) colorCode = debugColor;
                        else if (level.equals("W")) colorCode = warningColor;

                        // Drops the alpha byte of an opaque color. For example, 0xFF336699 becomes
                        // "FF336699" and then "#336699".
                        String colorHex = "#" + Integer.toHexString(colorCode).toUpperCase().substring(2);
                        // The encoding keeps text like "<" or "&" in a log line from being read as
                        // markup.
                        builder.append("<font color=\"" + colorHex + "\">" + TextUtils.htmlEncode(log) + "</font><br><br>");
                    }

                    bufferedReader.close();
                    process.destroy();
                    final CharSequence text = Html.fromHtml(builder.toString());
                    runOnUiThread(() -> logcatView.setText(text));
                } catch (final Exception e) {
                    ErrorLogger.getInstance().log("Logcat");
                    ErrorLogger.getInstance().recordException(e);
                }
            }
        }).start();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        logcatView = findViewById(R.id.logcat);
        verboseColor = getResources().getColor(R.color.defaultVerboseColor);
        debugColor = getResources().getColor(R.color.defaultDebugColor);
        errorColor = getResources().getColor(R.color.defaultErrorColor);
        infoColor = getResources().getColor(R.color.defaultInfoColor);
        warningColor = getResources().getColor(R.color.defaultWarningColor);
        consoleColor = getResources().getColor(R.color.defaultConsoleColor);
        // Called last because the reading thread uses logcatView and the colors.
        showLogcat();
    }
}
