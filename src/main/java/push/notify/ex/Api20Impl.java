package push.notify.ex;

/** API 20 changed nothing that the builder uses. */
class Api20Impl extends Api19Impl {}
