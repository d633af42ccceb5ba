package push.notify.ex;

/** API 9 changed nothing that the builder uses. */
class Api9Impl extends BaseImpl {}
