package app.callbacks;

/**
 * Type of AppConfig's network helper slots; nothing calls a member on it.
 */
public interface NetworkHelper {
}
