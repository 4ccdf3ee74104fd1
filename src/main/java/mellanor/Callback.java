package mellanor;

/**
 * Callback that receives a PreferenceSettings instance.
 */
public interface Callback
{
  /**
   * Called with the settings so the caller decides how to apply them.
   */
  void handle(PreferenceSettings settings);
}
