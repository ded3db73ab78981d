/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Utils {

	/** Chunks are 32 x 64 x 32 blocks of one unit. */
	public static class ChunkUtils {

		private static final int[] SIZE = { 32, 64, 32 };

		public static Vector3f getGlobalPosition(Vector3i chunk, Vector3i block) {
			return new Vector3f(chunk.x * SIZE[0] + block.x, chunk.y * SIZE[1] + block.y, chunk.z * SIZE[2] + block.z);
		}

		public static Vector3i getChunkPosition(Vector3f p) {
			return new Vector3i(Math.floorDiv(floor(p.x), SIZE[0]), Math.floorDiv(floor(p.y), SIZE[1]),
					Math.floorDiv(floor(p.z), SIZE[2]));
		}

		public static Vector3i getBlockPosition(Vector3f p) {
			return new Vector3i(Math.floorMod(floor(p.x), SIZE[0]), Math.floorMod(floor(p.y), SIZE[1]),
					Math.floorMod(floor(p.z), SIZE[2]));
		}

		private static int floor(float v) {
			return (int) Math.floor(v);
		}
	}

	public static class FileUtils {

		/** The whole file as text, or null when it cannot be read. */
		public static String readStringFromFile(File file) {
			try {
				return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			} catch (IOException ex) {
				return null;
			}
		}
	}

	public static class SystemUtils {

		public static String getOperatingSystem() {
			return System.getProperty("os.name");
		}
	}
}
