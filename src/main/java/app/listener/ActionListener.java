package app.listener;

import app.model.TransactionResult;
import app.session.SessionManager;

/**
 * Told when the session changed (balance or login), so that the screen that registered itself in
 * AppConfig can refresh.
 */
public interface ActionListener {
    /**
     * It has a single method, so implementers can supply a lambda.
     */
    void onAction(SessionManager session, TransactionResult record, String value, String requestType);
}
