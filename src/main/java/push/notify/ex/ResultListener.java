package push.notify.ex;

/** Would be told an activity's result; ActivityResultHandler does not pass it on. */
interface ResultListener {}
