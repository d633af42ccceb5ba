package push.notify.ex;

/** API 14 changed nothing that the builder uses. */
class Api14Impl extends Api11Impl {}
