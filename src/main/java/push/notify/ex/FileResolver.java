package push.notify.ex;

import android.content.Context;

import java.io.File;

/** Resolves a path from the notification data: an absolute one as it is, else in the app's files. */
final class FileResolver {
	final Context context;

	FileResolver(Context context) {
		this.context = context;
	}

	File resolve(String path) {
		File file = new File(path);
		return file.isAbsolute() ? file : new File(context.getFilesDir(), path);
	}
}
