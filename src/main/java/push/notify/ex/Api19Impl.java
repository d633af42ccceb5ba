package push.notify.ex;

/** API 19 changed nothing that the builder uses. */
class Api19Impl extends Api16Impl {}
