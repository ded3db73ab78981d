/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.risingworld.api.Plugin;

/** The bytes of an image, read from a resource of the plug-in's jar or from a file. */
public class ImageInformation {

	private final String filename;
	private final byte[] data;

	public ImageInformation(Plugin plugin, String resource) {
		filename = resource;
		try (InputStream in = plugin.getClass().getResourceAsStream(resource)) {
			if (in == null) {
				throw new IllegalArgumentException("no image " + resource + " in the plug-in");
			}
			data = in.readAllBytes();
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public ImageInformation(String file) {
		filename = file;
		try {
			data = Files.readAllBytes(Paths.get(file));
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public String getFilename() {
		return filename;
	}

	public byte[] getData() {
		return data;
	}
}
