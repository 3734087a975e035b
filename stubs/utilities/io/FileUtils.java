/* Stand-in for the utility library's file helpers. */
package utilities.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

	public static void createFoldersFromPath(String path) {
		new File(path).mkdirs();
	}

	public static void copyFile(String source, String target) throws IOException {
		Files.copy(new File(source).toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static boolean delete(File file) {
		return file.delete();
	}

	/**
	 * Deletes the file, or the folder with all it holds
	 */
	public static void remove(String path) {
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				remove(child.getPath());
		file.delete();
	}
}
