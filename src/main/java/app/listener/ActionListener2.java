package app.listener;

import app.model.ComplainStatus;

/**
 * Told when a transaction row's action (a complaint) has been sent, so the list can reload.
 */
public interface ActionListener2 {
    /**
     * Single abstract method, so a lambda or method reference fits.
     */
    void onAction(ComplainStatus status);
}
