package app.listoptions;

/**
 * Four callbacks with no arguments, for dismissing, publishing, retrying and saving.
 */
public interface ListOptionsCallbacks {
   void onDismiss();

   void onPublish();

   void onRetry();

   void onSave();
}
