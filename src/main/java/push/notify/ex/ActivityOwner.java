package push.notify.ex;

/** The owner of the activity whose results ActivityResultHandler sees. */
interface ActivityOwner {}
