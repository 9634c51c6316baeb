package app.mplan;

/**
 * Type of AppConfig's plan-lookup client slots; nothing calls a member on it.
 */
public interface MplanApiClient {
}
