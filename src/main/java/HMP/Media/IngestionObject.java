package HMP.Media;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One audio file to upload, with its S3 key; it is uploaded gzipped under "gzipped_" + the key.
 */
public class IngestionObject {

	private final File file;
	private String s3key;
	private File compressedFile;

	public IngestionObject(File file, String s3key) {
		this.file = file;
		this.s3key = s3key;
	}

	public String getFileName() {
		return file.getName();
	}

	public void setS3key(String s3key) {
		this.s3key = s3key;
	}

	public String getGzipS3Key() {
		// Key "lib/album/track.wav" uploads as "gzipped_lib/album/track.wav".
		return "gzipped_" + s3key;
	}

	// A gzip of the file, made once for the upload.
	public File getCompressedFile() throws IOException {
		// Compressed at most once; a later setS3key does not redo it. createTempFile needs the
		// file name to be at least three characters long.
		if (compressedFile == null) {
			File gzip = File.createTempFile(file.getName(), ".gz");
			try (InputStream in = new FileInputStream(file); OutputStream out = new GZIPOutputStream(new FileOutputStream(gzip))) {
				in.transferTo(out);
			}
			// Cached only once both streams have closed, so a failed compression is tried again on
			// the next call.
			compressedFile = gzip;
		}
		return compressedFile;
	}

	public void deleteCompressedFile() {
		if (compressedFile != null) {
			// Clearing the field makes the next getCompressedFile write a fresh gzip.
			compressedFile.delete();
			compressedFile = null;
		}
	}
}
