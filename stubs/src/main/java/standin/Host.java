/*
 * Stand-in of the Rising World game server: a small host that loads the plug-ins and turns typed console lines into
 * the game's events. It is not the real server; see README.md and the console lines there.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.risingworld.api.Plugin;
import net.risingworld.api.Server;
import net.risingworld.api.Timer;
import net.risingworld.api.World;
import net.risingworld.api.database.WorldDatabase;
import net.risingworld.api.events.Event;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerChangeBlockPositionEvent;
import net.risingworld.api.events.player.PlayerChangePositionEvent;
import net.risingworld.api.events.player.PlayerChatEvent;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerDamageEvent;
import net.risingworld.api.events.player.PlayerDisconnectEvent;
import net.risingworld.api.events.player.PlayerEnterAreaEvent;
import net.risingworld.api.events.player.PlayerKeyEvent;
import net.risingworld.api.events.player.PlayerLeaveAreaEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.events.player.PlayerStartFlyingEvent;
import net.risingworld.api.events.player.gui.PlayerGuiElementClickEvent;
import net.risingworld.api.events.player.world.PlayerPlaceConstructionEvent;
import net.risingworld.api.gui.GuiElement;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;
import net.risingworld.api.utils.KeyInput;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Vector3f;

public class Host {

	private static Host current;

	public final Server server = new Server("Server");
	public final World world = new World("World");
	private final Path dir;
	private final PrintStream out;
	private final List<String> printed = new ArrayList<>();
	private final List<Plugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Timer> timers = new ArrayList<>();
	private final Map<String, Integer> counters = new HashMap<>();
	private final Map<String, Object[]> bans = new HashMap<>();
	private double clock;
	private WorldDatabase worldDatabase;
	private Map<String, String> loadingDescription;
	private String loadingPath;

	/** A server in that folder; what players receive goes to out. */
	public Host(Path dir, PrintStream out) {
		this.dir = dir;
		this.out = out;
		current = this;
	}

	public static Host current() {
		return current;
	}

	public static void main(String[] args) throws IOException {
		Host host = new Host(Paths.get(args[0]), System.out);
		for (String jar : Arrays.copyOfRange(args, 1, args.length)) {
			host.load(Paths.get(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			host.line(line);
		}
		host.quit();
	}

	/** Loads a plug-in jar (or classes folder) by its plugin.yml and enables it. */
	public Plugin load(Path jar) throws IOException {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toUri().toURL() }, Host.class.getClassLoader());
		Map<String, String> description = new HashMap<>();
		try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
			for (String entry : new String(yml.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
				String[] pair = entry.split(":", 2);
				if (pair.length == 2) {
					description.put(pair[0].trim(), pair[1].trim());
				}
			}
		}
		Path path = dir.resolve("plugins").resolve(description.get("name"));
		Files.createDirectories(path);
		loadingDescription = description;
		loadingPath = path.toString();
		Plugin plugin;
		try {
			plugin = (Plugin) loader.loadClass(description.get("main")).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("cannot create " + description.get("main"), ex);
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public void quit() {
		plugins.forEach(Plugin::onDisable);
		if (worldDatabase != null) {
			worldDatabase.close();
		}
	}

	public Map<String, String> loadingDescription() {
		return loadingDescription;
	}

	public String loadingPath() {
		return loadingPath;
	}

	/** The next number of a kind (area, storage, sign ...), counting 1, 2, 3 ... from server start. */
	public int next(String kind) {
		return counters.merge(kind, 1, Integer::sum);
	}

	public double clock() {
		return clock;
	}

	public void schedule(Timer timer) {
		timers.remove(timer);
		timers.add(timer);
	}

	public void print(String line) {
		out.println(line);
		printed.add(line);
	}

	// ---- events ----

	public void register(Listener listener) {
		listeners.add(listener);
	}

	public void unregister(Listener listener) {
		listeners.remove(listener);
	}

	/** Calls every @EventMethod of every listener that takes this event, in registration order. */
	public <E extends Event> E fire(E event) {
		for (Listener listener : new ArrayList<>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventMethod.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.setAccessible(true);
						method.invoke(listener, event);
					} catch (InvocationTargetException ex) {
						Throwable cause = ex.getCause();
						StackTraceElement[] at = cause.getStackTrace();
						System.err.println("! " + cause + (at.length > 0 ? " at " + at[0] : ""));
					} catch (IllegalAccessException ex) {
						System.err.println("! " + ex);
					}
				}
			}
		}
		return event;
	}

	// ---- the world database ----

	public WorldDatabase worldDatabase() {
		if (worldDatabase == null) {
			try {
				Path file = dir.resolve("worlds").resolve(world.getName()).resolve("world.db");
				Files.createDirectories(file.getParent());
				worldDatabase = new WorldDatabase(DriverManager.getConnection("jdbc:sqlite:" + file));
			} catch (IOException | SQLException ex) {
				throw new IllegalStateException(ex);
			}
			worldDatabase.execute("CREATE TABLE IF NOT EXISTS Player (ID INTEGER PRIMARY KEY AUTOINCREMENT, UID BIGINT, Name VARCHAR(64))");
			worldDatabase.execute("CREATE TABLE IF NOT EXISTS Chests (ID INTEGER PRIMARY KEY, PlayerID INTEGER)");
		}
		return worldDatabase;
	}

	/** The UID kept for that name in the world database; a first connect adds the Player row. */
	private long uid(String name) throws SQLException {
		for (int attempt = 0; attempt < 2; attempt++) {
			PreparedStatement select = worldDatabase().getConnection().prepareStatement("SELECT UID FROM Player WHERE Name = ?");
			select.setString(1, name);
			try (ResultSet result = select.executeQuery()) {
				if (result.next()) {
					return result.getLong(1);
				}
			}
			PreparedStatement insert = worldDatabase().getConnection()
					.prepareStatement("INSERT INTO Player (UID, Name) VALUES ((SELECT IFNULL(MAX(ID), 0) + 1 FROM Player) + 76561190000000000, ?)");
			insert.setString(1, name);
			insert.executeUpdate();
		}
		throw new SQLException("no Player row for " + name);
	}

	// ---- bans ----

	public void ban(Player player, String reason, int minutes) {
		bans.put(player.getName(), new Object[] { reason, minutes < 0 ? -1 : clock + minutes * 60.0 });
		print("* " + player.getName() + " is banned: " + reason + (minutes < 0 ? "" : " (" + minutes + " min)"));
		disconnect(player);
	}

	private void disconnect(Player player) {
		if (player.isConnected()) {
			fire(new PlayerDisconnectEvent(player));
			player.setConnected(false);
			server.setConnected(player, false);
		}
	}

	// ---- console lines ----

	/** Handles one console line and returns what it printed. */
	public List<String> line(String line) {
		int from = printed.size();
		String[] words = line.trim().split("\\s+");
		try {
			handle(line.trim(), words);
		} catch (RuntimeException ex) {
			print("* cannot do that: " + ex);
		}
		return new ArrayList<>(printed.subList(from, printed.size()));
	}

	private void handle(String line, String[] w) {
		if (w[0].isEmpty()) {
			return;
		}
		switch (w[0]) {
		case "connect":
			connect(w);
			return;
		case "sign":
			String[] lines = line.substring(4).trim().split("\\|", -1);
			print("* sign " + world.addSign(lines).getID());
			return;
		case "wait":
			advance(Double.parseDouble(w[1]));
			return;
		case "quit":
			return;
		default:
		}
		Player player = server.getPlayer(isAction(w[0]) && w.length > 1 ? w[1] : w[0]);
		if (player == null) {
			print("* unknown line or player not connected: " + line);
		} else if (isAction(w[0])) {
			action(player, w);
		} else if (w.length > 1 && w[1].startsWith("/")) {
			fire(new PlayerCommandEvent(player, line.substring(w[0].length()).trim()));
		} else if (w.length > 1 && w[1].equals("say")) {
			String text = line.substring(w[0].length()).trim().substring(3).trim();
			if (!fire(new PlayerChatEvent(player, text)).isCancelled()) {
				server.getAllPlayers().forEach(p -> p.sendTextMessage(player.getName() + ": " + text));
			}
		} else {
			print("* unknown line: " + line);
		}
	}

	private static boolean isAction(String word) {
		return Arrays.asList("disconnect", "move", "fly", "creative", "key", "click", "select", "place", "fall", "gui")
				.contains(word);
	}

	private void connect(String[] w) {
		String name = w[1], group = "Default", language = "en";
		boolean admin = false;
		for (String flag : Arrays.copyOfRange(w, 2, w.length)) {
			admin |= flag.equals("admin");
			group = flag.startsWith("group=") ? flag.substring(6) : group;
			language = flag.startsWith("lang=") ? flag.substring(5) : language;
		}
		Object[] ban = bans.get(name);
		if (ban != null && ((double) ban[1] < 0 || clock < (double) ban[1])) {
			print("* " + name + " is banned: " + ban[0]);
			return;
		}
		if (server.getPlayer(name) != null) {
			print("* " + name + " is already connected");
			return;
		}
		Player player;
		try {
			player = new Player(name, uid(name), admin, group, language);
		} catch (SQLException ex) {
			throw new IllegalStateException(ex);
		}
		server.setConnected(player, true);
		fire(new PlayerConnectEvent(player));
		fire(new PlayerSpawnEvent(player));
	}

	private void action(Player player, String[] w) {
		String name = player.getName();
		switch (w[0]) {
		case "disconnect":
			disconnect(player);
			break;
		case "move":
			move(player, new Vector3f(f(w[2]), f(w[3]), f(w[4])));
			break;
		case "fly":
			boolean on = w[2].equals("on");
			if (on && fire(new PlayerStartFlyingEvent(player)).isCancelled()) {
				print("* " + name + " may not fly");
			} else {
				player.setFlying(on);
				print("* " + name + (on ? " is flying" : " has landed"));
			}
			break;
		case "creative":
			player.setCreativeModeEnabled(w[2].equals("on"));
			break;
		case "key":
			int code = w[2].matches("\\d+") ? Integer.parseInt(w[2]) : keyCode(w[2]);
			if (player.isListeningForKeyInput()) {
				fire(new PlayerKeyEvent(player, code, !(w.length > 3 && w[3].equals("release"))));
			} else {
				print("* " + name + " is not listening for keys");
			}
			break;
		case "click":
			String text = String.join(" ", Arrays.copyOfRange(w, 2, w.length));
			GuiElement element = visible(player).stream()
					.filter(e -> e.isClickable() && e.getText() != null && e.getText().trim().equals(text))
					.findFirst().orElse(null);
			if (element == null) {
				print("* " + name + " sees nothing clickable called \"" + text + "\"");
			} else {
				fire(new PlayerGuiElementClickEvent(player, element));
			}
			break;
		case "select":
			Area area = new Area(new Vector3f(f(w[2]), f(w[3]), f(w[4])), new Vector3f(f(w[5]), f(w[6]), f(w[7])));
			print(player.select(area) ? "* " + name + " selected " + area : "* the selection tool of " + name + " is off");
			break;
		case "place":
			boolean placed = !fire(new PlayerPlaceConstructionEvent(player, new Vector3f(f(w[2]), f(w[3]), f(w[4])),
					new Quaternion(0, 0, 0, 1))).isCancelled();
			print("* " + (placed ? "construction placed" : "placement cancelled"));
			break;
		case "fall":
			int damage = Integer.parseInt(w[2]);
			if (fire(new PlayerDamageEvent(player, PlayerDamageEvent.Cause.FallDamage)).isCancelled()) {
				print("* " + name + " takes no damage");
			} else {
				player.setHealth(player.getHealth() - damage);
				print("* " + name + " takes " + damage + " damage");
			}
			break;
		default: // gui
			print("[" + name + " gui] " + player.inputState() + "; " + player.status() + "; at " + player.getPosition()
					+ (player.isFlying() ? ", flying" : ""));
			visible(player).stream().filter(e -> e.describe() != null)
					.forEach(e -> print("[" + name + " gui] " + e.describe()));
			player.getWorldElements().forEach(e -> print("[" + name + " world] " + e.describe()));
		}
	}

	private static float f(String number) {
		return Float.parseFloat(number);
	}

	private static int keyCode(String key) {
		try {
			return KeyInput.class.getField((key.toUpperCase().startsWith("KEY_") ? "" : "KEY_") + key.toUpperCase()).getInt(null);
		} catch (ReflectiveOperationException ex) {
			throw new IllegalArgumentException("no key " + key);
		}
	}

	/** The player's visible elements: each top-level element and its children, when they and every parent are visible. */
	private static List<GuiElement> visible(Player player) {
		List<GuiElement> shown = new ArrayList<>();
		player.getGuiElements().stream().filter(e -> e.getParent() == null).forEach(e -> collect(e, shown));
		return shown;
	}

	private static void collect(GuiElement element, List<GuiElement> shown) {
		if (element.isVisible()) {
			shown.add(element);
			element.getChildren().forEach(child -> collect(child, shown));
		}
	}

	/** Area enter and leave events, then the position events; a cancelled area event undoes the move. */
	private void move(Player player, Vector3f to) {
		Vector3f from = player.getPosition();
		player.setPosition(to);
		boolean cancelled = false;
		for (Area area : server.getAllAreas()) {
			if (area.contains(from) != area.contains(to)) {
				Event event = area.contains(to) ? new PlayerEnterAreaEvent(player, area) : new PlayerLeaveAreaEvent(player, area);
				cancelled |= fire(event).isCancelled();
			}
		}
		if (cancelled) {
			player.setPosition(from);
			print("* " + player.getName() + " stays at " + from);
			return;
		}
		fire(new PlayerChangePositionEvent(player));
		if (!Arrays.equals(blocks(from), blocks(to))) {
			fire(new PlayerChangeBlockPositionEvent(player));
		}
	}

	private static double[] blocks(Vector3f p) {
		return new double[] { Math.floor(p.x), Math.floor(p.y), Math.floor(p.z) };
	}

	/** Moves the clock on, running every timer that falls due on the way, in time order. */
	private void advance(double seconds) {
		// Time moves only when a wait line calls this, by the number of seconds that line gives,
		// unlike the game, where timers run on the server's own running time. A timer that falls
		// due within 1e-6 after the end still runs, and the clock jumps to each due time before
		// that timer runs.
		double until = clock + seconds;
		while (true) {
			timers.removeIf(timer -> !timer.isActive());
			Timer next = timers.stream().filter(t -> t.due() <= until + 1e-6)
					.min((a, b) -> Double.compare(a.due(), b.due())).orElse(null);
			if (next == null) {
				break;
			}
			clock = Math.max(clock, next.due());
			try {
				next.run();
			} catch (RuntimeException ex) {
				System.err.println("! timer: " + ex);
			}
		}
		clock = until;
	}
}
