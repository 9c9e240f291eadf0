// Stand-in for the measurement library's consent types; their order sets the consent string's order.
package analytics;

public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }
