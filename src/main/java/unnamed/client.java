package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.client.callback.Hooks;
import net.runelite.rs.api.RSWidget;

/**
 * The program's main class and its start. A host creates it, puts it in a window, hands it its
 * callbacks and calls init, which sets the frame loop going on a thread of its own. The game's
 * global state is kept in static fields here.
 */
public class client extends Panel implements Runnable {

	// ---- Clocks and game state ----

	/** Cycles run since start; every timed thing in the game compares against it. */
	static int cycle;

	/** Cycles that passed since the last drawn frame. */
	static int cycleDelta;

	/** Scenes drawn; flashing labels and tile marks are timed by it. */
	static int animTick;

	/** Server ticks counted by the friend list to pace its requests. */
	static int tickCounter;

	/** Tick of the last friend or ignore request. */
	static int pendingTick;

	/** Cycle at which the mouse tracker was last reset. */
	static int trackerResetCycle;

	/**
	 * The game state: 0 loading, 10 title, 20 logging in, 25 loading a region, 30 in game, 40
	 * reconnecting.
	 */
	static int gameState;

	/** Steps and counters of the login exchange. */
	static int loginStep;
	static int loginAttempts;
	static int loginTimer;
	static boolean loginFlag;
	static LoginScreen loginScreen = new LoginScreen();

	/** The loading screen's progress through the region load. */
	static int loadingStage;
	static int loadingCounter;
	static int loadingPhase;
	static int loadingProgress;
	static int loadingTotal;

	/** Cycles to wait before the next reconnect attempt. */
	static int reconnectDelay;

	/** Set once the first login has happened. */
	static boolean loggedIn;

	/** Set while the client is ready for input. */
	static boolean ready;

	/** The game connection: packets to the server are queued here. */
	static PacketWriter packetWriter;

	/** The world this client is on, its flags, and the server environment (1 rc, 2 qa, ...). */
	static int worldId;
	/** The host of the world, which the login connects to: server.host until a world is chosen. */
	static String worldHost = System.getProperty("server.host", "localhost");
	static int displayFlags;
	static int environment;
	static boolean membersWorld;

	/** The account's tier and rights. */
	static int accountTier;
	static int playerRights;

	/** Low detail and low memory modes. */
	static boolean lowDetail;
	static boolean lowMemory;

	/** Set while the client is resizable rather than fixed. */
	static boolean resizable;

	/** Resizes seen, and the window mode. */
	static int resizeCount;
	static int displayMode;

	/** Frames per second and the draw mode of the last frame. */
	static int fps;
	static int drawMode;
	static boolean displayFps;

	// ---- Players and npcs ----

	static PlayerEntity[] players = new PlayerEntity[2048];

	/** The local player's index in players. */
	static int localIndex;

	/** Appearance the interface models of the local player are built from. */
	static PlayerAppearance localAppearance;

	static Npc[] npcs = new Npc[32768];

	/**
	 * Orientation of each of the eight step directions (0 south-west, 1 south, 2 south-east, 3
	 * west, 4 east, 5 north-west, 6 north, 7 north-east), worked out as faceAngle is for a target
	 * one step away: 2048 units a turn.
	 */
	static final int[] initialSequences = new int[] {256, 0, 1792, 512, 1536, 768, 1024, 1280};

	/** Indices of the npcs in view, and their count. */
	static int activeCount;
	static int[] activeIndices = new int[32768];

	/** Npcs dropped in the last update. */
	static int removedCount;
	static int[] removedIndices = new int[1000];

	/** Npcs whose extra update block follows. */
	static int pendingUpdateCount;
	static int[] pendingUpdateIndices = new int[250];

	/** Player selection flags: 1 members, 2 related, 4 all. */
	static int flags;

	static boolean renderSelf = true;
	static boolean drawLocalPlayer;
	static boolean showMouseOverText = true;

	/** Skill levels, base levels and experience. */
	static int[] currentLevels = new int[25];
	static int[] levels = new int[25];
	static int[] experience = new int[25];
	static int energy;
	static int weight;

	// ---- Scene ----

	/** The collision maps of the four planes, with the path search's request and buffers. */
	static MoveGrid[] planeScenes = new MoveGrid[4];
	static StepChecker pathRequest;
	static int[] pathX = new int[4000];
	static int[] pathY = new int[4000];

	/** Ground item piles of each tile. */
	static RequestQueue[][][] tileQueues = new RequestQueue[4][104][104];

	/** The chunks an instanced region is built from, and whether it is one. */
	static int[][][] instanceChunks = new int[4][13][13];
	static boolean isDynamicRegion;

	/**
	 * The scene layer of each loc shape, as SceneLoader places them: 0-3 walls (0), 4-8 wall
	 * decorations (1), 9-21 objects (2), 22 ground decorations (3).
	 */
	static final int[] shapeLayers = new int[] {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};

	/** Cycle each tile was last marked, checked against animTick. */
	static int[][] tileMarks = new int[104][104];

	static RequestQueue graphicsObjects = new RequestQueue();
	static RequestQueue projectiles = new RequestQueue();
	static RequestQueue scratchPads = new RequestQueue();
	static RequestQueue pendingBuilders = new RequestQueue();

	/** The flag of a walk destination, and the hint arrow. */
	static int pendingX;
	static int pendingY;
	static int hintType;
	static int hintX;
	static int hintY;
	static int hintNpcIndex;
	static int hintPlayerIndex;

	/** Icons drawn on the minimap. */
	static int playerCount;
	static int[] playerXs = new int[1000];
	static int[] playerYs = new int[1000];
	static Overlay[] playerIcons = new Overlay[1000];
	static int minimapState;

	/** Set while the local player stands in one of the special areas. */
	static int specialRegion;

	static boolean pending;
	static boolean pendingOverlay;
	static boolean pendingFlag;
	static int lastUpdate;

	// ---- Camera and viewport ----

	static int cameraYaw;
	static int cameraMode;
	static int minCameraPitch;
	static int followHeight;
	static boolean cameraOverride;
	static boolean cameraLocked;

	/** Shake of the five camera axes. */
	static boolean[] shakeEnabled = new boolean[5];
	static int[] shakeJitter = new int[5];
	static int[] shakeAmplitude = new int[5];
	static int[] shakeSpeed = new int[5];
	static int[] shakeCycle = new int[5];

	static int viewportX;
	static int viewportY;
	static int viewportOffsetX;
	static int viewportOffsetY;
	static int viewportWidth;
	static int viewportHeight;
	static int viewportScale;
	static ScriptDef viewport;

	/** Zoom limits set by scripts. */
	static short minZoom = 256;
	static short maxZoom = 320;
	static short minZoomLimit = 1;
	static short maxZoomLimit = 32767;
	static short minViewportRatio = 1;
	static short maxViewportRatio = 32767;
	static short scaleX = 256;
	static short scaleY = 256;
	static short zoomLow = 256;
	static short zoomHigh = 320;
	static short minWidth = 1;
	static short maxWidth = 32767;
	static short minHeight = 1;
	static short maxHeight = 32767;
	static int rangeMin;
	static int rangeMax;

	/** Overhead labels of the frame: their texts, places and styles. */
	static int labelCount;
	static int labelsHidden;
	static boolean hasLocalLabel;
	static int labelX;
	static int labelYPos;
	static String[] labelTexts = new String[50];
	static int[] labelCenterX = new int[50];
	static int[] labelY = new int[50];
	static int[] labelHalfWidth = new int[50];
	static int[] labelHalfHeight = new int[50];
	static int[] labelStyles = new int[50];
	static int[] labelKinds = new int[50];
	static int[] labelAges = new int[50];

	/** Colours of label styles 0 to 5: yellow, red, green, cyan, magenta, white. */
	static final int[] paletteColors = new int[] {16776960, 16711680, 65280, 65535, 16711935, 16777215};

	// ---- Interfaces ----

	static int rootInterface = 646025009;
	static int rootWidgetCount;
	static int[] rootWidgetXs = new int[100];
	static int[] rootWidgetYs = new int[100];
	static int[] rootWidgetWidths = new int[100];
	static int[] rootWidgetHeights = new int[100];
	static boolean[] rootWidgetsDirty = new boolean[100];
	static boolean[] rootWidgetsDrawn = new boolean[100];
	static boolean redrawAll;

	/** Sub-interfaces open in each component. */
	static NodeHashTable interfaceParents = new NodeHashTable(8);

	/** Flags of components set by the server. */
	static NodeHashTable npcMap = new NodeHashTable(512);

	/** Script events waiting to run this frame, and those queued by the component handlers. */
	static RequestQueue eventQueue = new RequestQueue();
	static RequestQueue onQueue = new RequestQueue();
	static RequestQueue onQueue2 = new RequestQueue();
	static RequestQueue scriptEvents = new RequestQueue();

	/** Counters that component handlers compare with the stamp they last ran at. */
	static int clickCount;
	static int keyCount;
	static int mouseCount;
	static int touchA;
	static int touchB;
	static int touchC;
	static int touchD;
	static int touchE;
	static int touchF;
	static int tickStamp;
	/** Rings of the last 32 ids recorded (see ScriptDef.clickKeys): clickHistory the varps set. */
	static int[] clickHistory = new int[32];
	static int[] keyHistory = new int[32];
	static int[] mouseHistory = new int[32];

	/** Keys pressed this frame: their count, codes and characters. */
	static int particleCount;
	static int[] particleX = new int[128];
	static int[] particleY = new int[128];

	/** Widget drag: the dragged component, its area, the drop target and the offsets. */
	static ScriptDef dragSource;
	static ScriptDef dragTarget;
	static ScriptDef dropTarget;
	static boolean dragMoved;
	static boolean isDraggingWidget;
	static int dragSourceX;
	static int dragSourceY;
	static int dragStartX;
	static int dragStartY;
	static int dragAreaX;
	static int dragAreaY;
	static int dragOffsetX;
	static int dragOffsetY;
	static int dragDuration;
	static int dragItemSlot;
	static boolean scrollbarDragging;
	static int scrollbarGrabMargin;

	/** Component focus, hover and tooltips. */
	static ScriptDef focusedWidget;
	static ScriptDef pendingWidget;
	static ScriptDef activeDef;
	static ScriptDef pendingMenu;
	static int cursorWidgetId;
	static int hoverIndex;
	static int hoverItemSlot;
	static int hoverOffset;
	static int selectedIndex;
	static int selectedChildIndex;
	static int tooltipCycle;
	static int mouseOverCycle;
	static boolean tooltipsEnabled = true;

	/** The action and name of the spell waiting for its target, shown in the menu. */
	static String tooltipTitle;
	static String tooltipText;
	static boolean noHover;
	static int modeOp;
	static int mouseWheelRotation;
	static boolean altModifier;
	static boolean pendingTarget;

	/** Slots of the component layouts. */
	static int[] slotXs = new int[100];
	static int[] slotYs = new int[100];
	static int[] slotWidths = new int[100];
	static int[] slotHeights = new int[100];
	static int[] slotClipXs = new int[100];
	static int[] slotClipYs = new int[100];

	/** Item and spell selection. */
	static int itemSelected;
	static String selectedItemName;

	/**
	 * Target mode: set while a spell waits for its target; ItemContainer.lastUpdate holds what it
	 * may target.
	 */
	static boolean targetSelected;

	// ---- Menu ----

	static boolean menuOpen;
	static int menuCount;
	static String[] menuOptions = new String[500];
	static String[] menuTargets = new String[500];
	static int[] menuTypes = new int[500];
	static int[] menuIds = new int[500];
	static int[] menuSubjects = new int[500];
	static int[] menuSlots = new int[500];
	static boolean[] menuLeftClick = new boolean[500];
	static int ownerIndex;
	static boolean deprioritizeOwned;
	static ColourMode priorityActionMode;

	// ---- Chat ----

	static String chatKeyword = "";
	static String chatFilterText = "";
	static boolean chatEnabled;
	static String savedString;
	static byte[] savedBytes;
	static boolean alternateResponses;
	static boolean alternateMode;
	static boolean clickMode;
	static int primaryMode;
	static int tertiaryMode;

	/**
	 * The offer slots that script ops 3903-3913 read by index. Each slot holds a record from the
	 * start (an empty one, state 0), since the ops read it without a null check.
	 */
	static SortEntry.Values[] offers = new SortEntry.Values[8];

	static {
		for (int slot = 0; slot < offers.length; slot++) {
			offers[slot] = new SortEntry.Values();
		}
	}

	// ---- Sound ----

	/**
	 * The volumes of the music and of the sounds heard everywhere, 0 (off) to 255; like the one
	 * below they start at full, the volume the title track plays at.
	 */
	static int musicVolume = 255 * 1632131335;
	static int soundVolume = 255 * -319438757;

	/** Volume of sounds that come from a place in the scene. */
	static int soundEffectVolume = 255 * 1711186867;
	static int currentTrackId = -632251837;
	static boolean playingJingle;
	static boolean switchLocked;
	static int queuedSoundEffectCount;
	static int[] soundEffectIds = new int[50];
	static int[] soundEffectLoops = new int[50];
	static int[] soundEffectDelays = new int[50];
	static int[] soundLocations = new int[50];
	static SoundEffect[] soundEffects = new SoundEffect[50];

	// ---- Stores and downloads ----

	static Archive titleArchive;
	static UrlRequester urlRequester;
	static DataReceiver mainStore;
	static ArrayList validators;
	static int validatorIndex;
	static int validatorTotal;
	static int pendingSize;
	static boolean bzFlag;
	static boolean featureEnabled;
	static AbstractSorter sceneFlags;

	// ---- Login ----

	/** How the login box shows the username: remembered or not, standard or alternate. */
	static NoiseHelper loginMode;

	static boolean rememberUsername;
	static boolean usernameRemembered;

	// ---- The cache and the start ----

	/**
	 * The archives of the cache, by index: 0 animation frames, 1 skeletons, 2 configs, 3
	 * interfaces, 4 sound effects, 5 maps, 6 music, 7 models, 8 sprites, 9 textures, 10 the title
	 * image, 11 jingles, 12 client scripts, 13 fonts. The start creates them all; the title screen
	 * waits for 8, 10 and 13, the game for all.
	 */
	static DataReceiver[] archives = new DataReceiver[14];

	/** The title screen's fonts, small, plain and bold: their group names, and the fonts. */
	static final String[] fontNames = {"small", "plain", "bold"};
	static Canvas2[] fonts = new Canvas2[3];

	/**
	 * The world map's archives, numbered on from those above: 14 the map areas (groups
	 * map_squares, map_tiles and map_overlay, a file per area, see ArchiveId), 15 the map squares'
	 * tile files and 16 their terrain images (a file per square id, see MapSquare.loadMapData).
	 * They are opened with the game's archives (joinArchives) where the update server's master
	 * index lists them (an archive it lacks would be read past its end); the title screen does not
	 * wait for them, and the world map is made once 14 is all here. Where they are not served
	 * there is no map.
	 */
	static DataReceiver[] worldMapArchives = new DataReceiver[3];

	/**
	 * The music's instruments (archive 17, a file per program, see FrameSet) and the samples they
	 * play (18, see Sprite), numbered on from the world map's and opened with them where the master
	 * index lists them. An instrument takes its samples from 18 or from the sound effects (4), see
	 * FrameSet.fillEntries; the music player waits for their indexes.
	 */
	static DataReceiver[] musicArchives = new DataReceiver[2];


	/** The host's callbacks: events are posted and frames drawn through them. */
	Hooks callbacks;

	/** Set while the host draws frames on the GPU; this program draws them itself. */
	boolean gpu;

	/** Stretched mode, and the size the canvas is stretched to then. */
	boolean stretchedEnabled;
	Dimension stretchedDimensions;

	/** Cleared by the host to end the frame loop. */
	volatile boolean running;

	/** The canvas the game draws on and takes its input from, with its wheel listener. */
	GameCanvas canvas;
	WheelRotationListener wheel;

	/** The clock that paces the frame loop; each frame is drawn into CollisionMap.sharedBuffer. */
	Processor clock;

	/** Opens sockets and starts helper threads; the update socket being opened, if any. */
	AsyncLoader taskHandler;
	StateHolder updateSocket;

	/** The start's progress while loading: 0 the archive indexes, 1 the title, 2 the rest, 3 done. */
	int startStep;

	public client() {
		setBackground(Color.black);
	}

	public void setCallbacks(Hooks callbacks) {
		this.callbacks = callbacks;
	}

	public Hooks getCallbacks() {
		return callbacks;
	}

	public boolean isGpu() {
		return gpu;
	}

	/**
	 * In stretched mode the host scales the canvas to stretchedDimensions.
	 */
	public boolean isStretchedEnabled() {
		return stretchedEnabled;
	}

	public Dimension getStretchedDimensions() {
		return stretchedDimensions;
	}

	/**
	 * The world map as the client holds it.
	 */
	public Setting getRenderOverview_2() {
		return SceneLoader.sceneStream;
	}

	/**
	 * The interface groups loaded so far, as the host sees them.
	 */
	public RSWidget[][] getWidgets() {
		return EntryCache.tables;
	}

	/**
	 * Clears the canvas when the client leaves its first state, so the loading screen does not
	 * stay behind what is drawn next.
	 */
	void prepare(int guard) {
		redrawAll = true;
		Graphics graphics = getGraphics();
		if (graphics != null) {
			graphics.setColor(Color.black);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.dispose();
		}
	}

	/**
	 * Tells the host that a value it watches has changed: which one, and the element that changed
	 * (-1 for the whole value).
	 */
	static void notifyHost(String value, int index) {
		HintRenderer.owner.getCallbacks().post(client.class, value + " changed at " + index);
	}

	static void gameStateChanged(int index) {
		notifyHost("gameState " + gameState * -1513198459, index);
	}

	static void onMenuOptionsChanged(int index) {
		notifyHost("menu of " + menuCount * 813297127 + " options", index);
	}

	static void onUsernameChanged(int index) {
		notifyHost("username", index);
	}

	static void onCameraPitchChanged(int index) {
		notifyHost("camera pitch", index);
	}

	static void queuedSoundEffectCountChanged(int index) {
		notifyHost("sound effects queued " + queuedSoundEffectCount * -1177667309, index);
	}

	static void cachedPlayersChanged(int index) {
		notifyHost("players", index);
	}

	static void cachedNPCsChanged(int index) {
		notifyHost("npcs", index);
	}

	static void settingsChanged(int index) {
		notifyHost("settings", index);
	}

	/**
	 * Tells the host that an npc update is about to be read from the buffer.
	 */
	static void updateNpcs(boolean dummy, BitBuffer buffer) {
		notifyHost("npc update of " + activeCount * -347893507 + " npcs", -1);
	}

	/**
	 * Tells the host that the children of parentId are about to be drawn in the given clip.
	 */
	static void renderWidgetLayer(ScriptDef[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int xOffset, int yOffset, int rootIndex) {
		notifyHost("widget layer " + parentId + " in root " + rootIndex, -1);
	}

	/**
	 * Sets the client going: puts the canvas in the panel with the mouse, keyboard and wheel on
	 * it, makes the raster each frame is drawn into, and starts the frame loop on its own thread.
	 */
	public void init() {
		HintRenderer.owner = this;
		taskHandler = new AsyncLoader();
		XpTable.initKeyTable((short) 255);
		int width = getWidth();
		int height = getHeight();
		DayCounter.canvasWidth = width * -983832785;
		LevelCounter.canvasHeight = height * -1892174873;
		setLayout(null);
		canvas = new GameCanvas(this);
		add(canvas);
		canvas.setSize(width, height);
		canvas.addMouseListener(MouseHandler.instance);
		canvas.addMouseMotionListener(MouseHandler.instance);
		canvas.addFocusListener(MouseHandler.instance);
		canvas.addKeyListener(Keyboard.instance);
		canvas.addFocusListener(Keyboard.instance);
		canvas.setFocusTraversalKeysEnabled(false);
		wheel = new WheelRotationListener();
		wheel.hook(canvas, (byte) 0);
		CollisionMap.sharedBuffer = new CanvasRaster(width, height, canvas);
		urlRequester = new UrlRequester();
		for (int plane = 0; plane < 4; ++plane) {
			planeScenes[plane] = new MoveGrid(104, 104);
		}
		packetWriter = new PacketWriter();
		pathRequest = new SlotMatcher();
		PacketWriter.sharedContext = new TileRenderer(4, 104, 104, SceneLoader.tileOverlayIds);
		Tier.menuCache = PacketSender.activeCache;
		openCache();
		Archive.preferences = ClientPreferences.loadPreferences();
		startAudio();
		ContextMenuEntry.widgetCache = new MouseRecorder();
		taskHandler.submitRunnable(ContextMenuEntry.widgetCache, 10);
		clock = Processor.createPrimary();
		GlobalState.resetState = clock;
		running = true;
		Thread thread = new Thread(this, "client");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() {
		running = false;
		MoveGrid.detachMouseListeners(canvas, 0);
		Mode.clearFocus(1347834440);
	}

	/**
	 * Opens the disk cache in the directory found for it and creates the archives over it; each
	 * asks the update server for what the disk lacks.
	 */
	static void openCache() {
		CacheFiles.cacheDirectory = MapSquare.findCacheDirectory("unnamed", "main", 0, 0);
		try {
			CacheFiles.cacheDirectory.mkdirs();
			ItemCount.openStores(CacheFiles.cacheDirectory, archives.length + worldMapArchives.length + musicArchives.length);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		for (int i = 0; i < archives.length; ++i) {
			archives[i] = ColourMode.createSoundStream(i, false, false, true, 0);
		}
		ServerTable.defaultReceiver = archives[6];
	}

	/**
	 * Opens the two audio outputs, music and sounds, at 22050 Hz stereo, updated by the shared
	 * 10 ms task. Where no sound device opens, an output that plays to none, on its own clock,
	 * takes its place, and the same task runs its stream.
	 */
	static void startAudio() {
		Config.sampleRate = 22050 * -897365763;
		DialogState.stereo = true;
		ConfigFlag.flags = 2 * -1735393063;
		GameUtil.setDisplayContext(new SoundRenderer(), (byte) 0);
		Renderer.instance = new Synthesizer();
		NameComparator.createBuffer(null, 0, 2048, -913207302).stream = Renderer.instance;
		Tier.sceneCache = new PcmMixer();
		NameComparator.createBuffer(null, 1, 16384, -913207302).stream = Tier.sceneCache;
		ScriptStack.soundResampler = new SincResampler(22050, Config.sampleRate * -535227307);
	}

	/**
	 * The music player's step, each cycle: takes the track request that CameraState.setScene
	 * records (sceneMode 1: the archive, group and file of the track, its volume, whether it
	 * loops, and the volume steps a cycle by which the track playing fades out). The track playing
	 * fades out and stops; a request with no track ends there (mode 0). Else (mode 2) the track is
	 * loaded, then its instruments, a second of their samples a cycle, until all are here; it then
	 * starts at its volume.
	 */
	static void playMusic() {
		Synthesizer synthesizer = Renderer.instance;
		if (CameraState.sceneMode * 1857449183 == 1) {
			int volume = synthesizer.getMasterVolume();
			if (volume > 0 && synthesizer.isPlaying(487832283)) {
				synthesizer.setMasterVolume(Math.max(0, volume - PacketBuffer.lastAction * -1235370225), 0);
				return;
			}
			synthesizer.resetSynth((byte) 0);
			CameraState.sceneMode = (CameraState.currentScene == null ? 0 : 2) * -307212513;
			CameraState.ticker = null;
		}
		DataReceiver instruments = musicArchives[0];
		if (CameraState.sceneMode * 1857449183 == 2 && instruments != null && instruments.getProgress(1744835603) == 100 && musicArchives[1].getProgress(1744835603) == 100) {
			if (CameraState.ticker == null) {
				byte[] data = CameraState.currentScene.getFile(MathUtil.counter * 823451467, Renderer.sceneIndex * -649185671, 0);
				if (data == null) {
					return;
				}
				CameraState.ticker = new Display(data);
			}
			if (synthesizer.playSound(CameraState.ticker, instruments, WidgetNode.sharedCache, Config.sampleRate * -535227307)) {
				synthesizer.setMasterVolume(CycleState.level * 1727946021, 0);
				synthesizer.startSequenceWithTime(CameraState.ticker, Settings2.loadFlag, 1813082720);
				CameraState.sceneMode = 0;
				CameraState.currentScene = null;
				CameraState.ticker = null;
			}
		}
	}

	/**
	 * Keeps the update connection: while requests wait and there is no stream, opens a socket to
	 * the update server and hands it to the Downloader.
	 */
	void keepUpdateConnection() {
		if (Downloader.processQueues()) {
			return;
		}
		if (updateSocket == null) {
			updateSocket = taskHandler.openSocket(System.getProperty("server.host", "localhost"), Integer.getInteger("server.update.port", 40001), 0);
		} else if (updateSocket.state != 0) {
			if (updateSocket.state == 1) {
				try {
					ConnectionReset.resetConnection(new SocketConnection((Socket) updateSocket.value, 5000, 5000), loggedIn, (short) 0);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			updateSocket = null;
		}
	}

	/**
	 * The loading steps of states 0 and 5: the archive indexes; then the sprites, title image and
	 * fonts, with which the title screen shows its loading bar (state 5); then every archive, and
	 * the title screen (state 10).
	 */
	void load() {
		int done = 0;
		for (DataReceiver archive : archives) {
			done += startStep == 0 ? archive.getProgress(1744835603) : archive.getAverageProgress(0);
		}
		int percent = done / archives.length;
		FrameCounter.loadingText = ScriptPrefixes.loadingMessage + " (" + percent + "%)";
		FrameCounter.loadingProgress = percent * 3 * 818485715;
		if (startStep == 0 && percent == 100) {
			startStep = 1;
		} else if (startStep == 1 && archives[8].getAverageProgress(0) == 100 && archives[10].getAverageProgress(0) == 100 && archives[13].getAverageProgress(0) == 100) {
			titleArchive = archives[10];
			LocPlacer.spriteArchive = archives[8];
			for (int i = 0; i < fonts.length; ++i) {
				fonts[i] = SpriteLoader2.loadCanvas(archives[8], archives[13], archives[8].getGroupId(fontNames[i], 0), 0);
			}
			StyleDefinition.canvas = fonts[0];
			PathFinder.tracker = fonts[2];
			MouseRecorder.setGameState(5, -836255838);
			startStep = 2;
		} else if (startStep == 2 && percent == 100) {
			joinArchives();
			MouseRecorder.setGameState(10, -836255838);
			startStep = 3;
		}
	}

	/**
	 * Hands the archives to the classes that read them.
	 */
	static void joinArchives() {
		MouseRecorder.setDataProviders(archives[3], archives[7], archives[8], archives[13], 0);
		TileBounds.initGameContext(archives[2], archives[7], membersWorld, fonts[1], 0);
		HealthBarDefinition.setArchives(archives[2], archives[8]);
		NameComparator.setArchive(archives[2], 0);
		ItemContainer.setItemCallbacks(archives[2], archives[0], archives[1], 0);
		Definition.store = archives[2];
		ObjectDefinition.archive = archives[2];
		ObjectDefinition2.archive = archives[2];
		HslColour.archive = archives[2];
		ColorUtils.pendingTask = archives[2];
		ArchiveLoader.archive = archives[12];
		CameraState.pendingScene = archives[6];
		ChannelId.primary = archives[11];
		// The stores whose unpacked files ActorState.initStaticRegistries lets go, archives 1 to 12
		// in its order.
		FrameData.frameCache = archives[1];
		Tier.pendingSet = archives[2];
		AssetHolder.store = archives[3];
		ComponentStateA.primaryStore = archives[4];
		MediaHolder.store = archives[5];
		ConstantsHolder.activeHandler = archives[6];
		PacketSender.store = archives[7];
		ComponentStateA.secondaryStore = archives[8];
		ColourMode.sharedStore = archives[9];
		mainStore = archives[10];
		ChannelId.store = archives[11];
		ArchiveLoader.store = archives[12];
		Definition2.archive = archives[2];
		ObjectDefinition3.archive = archives[2];
		ItemDef.archive = archives[2];
		ConfigDefinition.archive = archives[2];
		ModelDefinition.modelStore = archives[7];
		ObjectDefinition.modelArchive = archives[7];
		LocPlacer.effectArchive = archives[4];
		ComponentStateA.soundEffectsArchive = archives[4];
		ObjectRenderer.mapsArchive = archives[5];
		SineTable.textureLoader = new TextureLoader2(archives[9], archives[8], 20, 0.8, 128);
		// The chat text codec: its 256 code lengths are the group "huffman" of archive 10.
		byte[] huffman = archives[10].getFile("huffman", "", (byte) 0);
		if (huffman != null) {
			PacketUtil.cipher = new StringCodec(huffman);
		}
		// The sprites the game draws, by group name in the sprites archive: "mapmarker" (0 the
		// destination flag, 1 the hint arrow), "mapdots" (0 ground items, 1 npcs, 2 players, 3
		// members, 4 team mates, 5 related players), "compass" and "mapscene" (by map scene id).
		Archive sprites = archives[8];
		int group = sprites.getGroupId("mapmarker", 0);
		SpriteTable.sprites = GameCanvas.loadSpriteArray(sprites, group, sprites.getFileId(group, "", 0), -1384592403);
		group = sprites.getGroupId("mapdots", 0);
		ScriptUtil.markers = GameCanvas.loadSpriteArray(sprites, group, sprites.getFileId(group, "", 0), -1384592403);
		group = sprites.getGroupId("compass", 0);
		ColourMode.sharedList = SpriteLoader2.loadOverlay(sprites, group, sprites.getFileId(group, "", 0));
		ColorUtils.tileSets = SearchResults.loadGroup(sprites, "mapscene", "", 0);
		// The world map: overlays from the configs, element icons from the sprites, and the
		// element definitions, config group 35, a file per element id.
		HslColor.archive = archives[2];
		ItemDefinition.loader = archives[8];
		ItemDefinition.instances = new ItemDefinition[archives[2].isValidFile(35, 0) ? archives[2].getFileCount(35, 0) : 0];
		for (int id = 0; id < ItemDefinition.instances.length; ++id) {
			byte[] data = archives[2].getFile(35, id, 0);
			if (data != null) {
				ItemDefinition.instances[id] = new ItemDefinition(id);
				ItemDefinition.instances[id].decode(new Buffer(data));
				ItemDefinition.instances[id].refreshBounds();
			}
		}
		// The master index: 5 header bytes, then 8 for each archive it lists.
		if (MapIcon.indexBuffer.data.length >= 5 + 8 * (archives.length + worldMapArchives.length)) {
			for (int i = 0; i < worldMapArchives.length; ++i) {
				worldMapArchives[i] = ColourMode.createSoundStream(archives.length + i, false, false, true, 0);
			}
		}
		if (MapIcon.indexBuffer.data.length >= 5 + 8 * (archives.length + worldMapArchives.length + musicArchives.length)) {
			for (int i = 0; i < musicArchives.length; ++i) {
				musicArchives[i] = ColourMode.createSoundStream(archives.length + worldMapArchives.length + i, false, false, true, 0);
			}
			WidgetNode.sharedCache = new TextureLoader(archives[4], musicArchives[1]);
		}
	}

	/**
	 * Makes the world map once its areas archive is all here, with the three fonts for its labels
	 * by size (Tier.TIER_B small, TIER_A plain, TIER_C bold).
	 */
	static void openWorldMap() {
		DataReceiver areas = worldMapArchives[0];
		if (SceneLoader.sceneStream == null && areas != null && areas.getProgress(1744835603) == 100 && areas.getAverageProgress(0) == 100) {
			java.util.HashMap labelFonts = new java.util.HashMap();
			labelFonts.put(Tier.TIER_B, fonts[0]);
			labelFonts.put(Tier.TIER_A, fonts[1]);
			labelFonts.put(Tier.TIER_C, fonts[2]);
			SceneLoader.sceneStream = new Setting(areas, worldMapArchives[1], worldMapArchives[2], ColorUtils.tileSets, labelFonts);
		}
	}

	/**
	 * The region load of state 25: asks the maps archive for the terrain and loc file of each
	 * region RegionMode.loadRegion listed and waits until all are here; then rebuilds the scene and
	 * the collision maps from them, terrain first (a region without terrain takes its edges'
	 * heights), then the locs 8 by 8 tiles at a time, and enters the game (state 30). In the
	 * instanced form (isDynamicRegion) each 8 by 8 cell of the 13 by 13 grid is built so from the
	 * chunk client.instanceChunks names for it (plane bits 24-25, x 14-23, y 3-13, rotation 1-2).
	 */
	static void buildRegion() {
		int missing = 0;
		for (int i = 0; i < MapRegions.regionIds.length; ++i) {
			if (MapFiles.mapFileIds[i] != -1 && SceneData.mapData[i] == null) {
				SceneData.mapData[i] = archives[5].getFile(MapFiles.mapFileIds[i], 0, 0);
				if (SceneData.mapData[i] == null) {
					++missing;
				}
			}
			if (LandscapeFiles.landscapeFileIds[i] != -1 && ChunkValidator.rawData[i] == null) {
				ChunkValidator.rawData[i] = archives[5].getFile(LandscapeFiles.landscapeFileIds[i], 0, 0);
				if (ChunkValidator.rawData[i] == null) {
					++missing;
				}
			}
		}
		if (missing > 0) {
			return;
		}
		GroundEffect.releaseAll();
		PacketWriter.sharedContext.clear();
		SceneLoader.resetSceneArraysC();
		int baseX = SceneConstants.counter * -369406041;
		int baseY = GameFlags.baseY * -2101282847;
		for (int i = 0; !isDynamicRegion && i < MapRegions.regionIds.length; ++i) {
			int offsetX = (MapRegions.regionIds[i] >> 8) * 64 - baseX;
			int offsetY = (MapRegions.regionIds[i] & 255) * 64 - baseY;
			if (SceneData.mapData[i] != null) {
				SceneLoader.decodeTileMapRegion(SceneData.mapData[i], offsetX, offsetY, baseX, baseY, planeScenes);
			} else {
				SceneLoader.propagateTileEdges(offsetX, offsetY, 64, 64);
			}
		}
		// The instanced form: each 8 by 8 cell of the 13 by 13 grid takes the terrain of the
		// chunk it shows, turned by the chunk's rotation; a cell with none its edges' heights.
		for (int plane = 0; isDynamicRegion && plane < 4; ++plane) {
			for (int cellX = 0; cellX < 13; ++cellX) {
				for (int cellY = 0; cellY < 13; ++cellY) {
					int chunk = instanceChunks[plane][cellX][cellY];
					int i = instanceRegion(chunk);
					if (i != -1 && SceneData.mapData[i] != null) {
						SceneLoader.decodeTileMapChunk(SceneData.mapData[i], plane, cellX * 8, cellY * 8, chunk >> 24 & 3, (chunk >> 14 & 7) * 8, (chunk >> 3 & 7) * 8, chunk >> 1 & 3, baseX, baseY, planeScenes);
					} else {
						SceneLoader.copyOverlayBlock(plane, cellX * 8, cellY * 8);
					}
				}
			}
		}
		// A tile whose settings block it (bit 1) blocks walking: on the level below where the
		// tile lies under a bridge (bit 2 of level 1's settings), as the locs' collision goes.
		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < 104; ++x) {
				for (int y = 0; y < 104; ++y) {
					int level = (SceneLoader.tileSettings[1][x][y] & 2) == 2 ? plane - 1 : plane;
					if ((SceneLoader.tileSettings[plane][x][y] & 1) == 1 && level >= 0) {
						planeScenes[level].setObjectFlagAt(x, y, 0);
					}
				}
			}
		}
		for (int plane = 0; isDynamicRegion && plane < 4; ++plane) {
			for (int cellX = 0; cellX < 13; ++cellX) {
				for (int cellY = 0; cellY < 13; ++cellY) {
					int chunk = instanceChunks[plane][cellX][cellY];
					int i = instanceRegion(chunk);
					if (i != -1 && ChunkValidator.rawData[i] != null) {
						SceneLoader.placeLocsStreamA(ChunkValidator.rawData[i], plane, cellX * 8, cellY * 8, chunk >> 24 & 3, (chunk >> 14 & 7) * 8, (chunk >> 3 & 7) * 8, chunk >> 1 & 3, PacketWriter.sharedContext, planeScenes);
					}
				}
			}
		}
		for (int i = 0; !isDynamicRegion && i < MapRegions.regionIds.length; ++i) {
			if (ChunkValidator.rawData[i] == null) {
				continue;
			}
			int offsetX = (MapRegions.regionIds[i] >> 8) * 64 - baseX;
			int offsetY = (MapRegions.regionIds[i] & 255) * 64 - baseY;
			for (int plane = 0; plane < 4; ++plane) {
				for (int chunkX = 0; chunkX < 64; chunkX += 8) {
					for (int chunkY = 0; chunkY < 64; chunkY += 8) {
						SceneLoader.placeLocsStreamA(ChunkValidator.rawData[i], plane, offsetX + chunkX, offsetY + chunkY, plane, chunkX, chunkY, 0, PacketWriter.sharedContext, planeScenes);
					}
				}
			}
		}
		drawMinimapImage();
		MouseRecorder.setGameState(30, -836255838);
	}

	/**
	 * The index in MapRegions.regionIds of the region an instance chunk (as client.instanceChunks
	 * holds it) comes from, -1 for none.
	 */
	static int instanceRegion(int chunk) {
		for (int i = 0; chunk != -1 && i < MapRegions.regionIds.length; ++i) {
			if (MapRegions.regionIds[i] == ((chunk >> 14 & 0x3ff) / 8 << 8) + (chunk >> 3 & 0x7ff) / 8) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The minimap image of the current plane, 4 pixels a tile: what stands on each tile marked.
	 */
	static void drawMinimapImage() {
		GroundEffect.pool = new Overlay(512, 512);
		for (int x = 1; x < 103; ++x) {
			for (int y = 1; y < 103; ++y) {
				CollisionMap.drawGroundTile(RegionBounds.pendingCount * 1984702959, x, y, 15658734, 15597568, (byte) 6);
			}
		}
	}

	/**
	 * The loc changes of the zone updates (scratchPads, queued by TileBounds.addOrUpdateEntry),
	 * one cycle on. A change goes into the scene (IntegerCodec.applyTileAction) once its delay
	 * (mode) has run out, and its delay becomes -1. Once its duration (seed, -1 for ever) has run
	 * out, the tile gets back the loc that the change replaced (GroundItemList.prepare) and the
	 * change is dropped. The minimap image is drawn again when a loc changed.
	 */
	static void processScratchPads() {
		boolean changed = false;
		for (ScratchPad pad = (ScratchPad) scratchPads.takeFirstAdvancing(); pad != null; pad = (ScratchPad) scratchPads.stepNext()) {
			int plane = pad.cursorY * 1562451131;
			int x = pad.x1 * -1018276189;
			int y = pad.y2 * 179665149;
			int layer = pad.y1 * 1262583567;
			int delay = pad.mode * -201127845;
			int duration = pad.seed * -39012303;
			if (delay > 0) {
				pad.mode = --delay * 1891821523;
			}
			if (delay == 0) {
				IntegerCodec.applyTileAction(plane, layer, x, y, pad.rowCount * 481754121, pad.colCount * 2059869293, pad.cursorX * 764785127, 84437290);
				pad.mode = -1891821523;
				changed = true;
			}
			if (duration > 0) {
				pad.seed = --duration * -1475370799;
				if (duration == 0) {
					IntegerCodec.applyTileAction(plane, layer, x, y, pad.x2, pad.flags, pad.size, 84437290);
					pad.unlinkFromList();
					changed = true;
				}
			}
		}
		if (changed) {
			drawMinimapImage();
		}
	}

	/**
	 * The frame loop: the clock sleeps until the next 20 ms cycle is due and says how many are;
	 * those cycles run, then one frame is drawn. Each second the frames drawn in it become fps.
	 */
	@Override
	public void run() {
		long second = System.currentTimeMillis();
		int frames = 0;
		while (running) {
			int cycles = clock.compute(20, 1, 0);
			for (int i = 0; i < cycles; ++i) {
				runCycle();
			}
			cycleDelta = cycles * -200447531;
			drawFrame();
			++frames;
			long now = System.currentTimeMillis();
			if (now - second >= 1000) {
				fps = (int) (frames * 1000L / (now - second)) * 1361101193;
				frames = 0;
				second = now;
			}
		}
	}

	/**
	 * One game cycle: takes this cycle's mouse, keys and wheel.
	 */
	void runCycle() {
		keepUpdateConnection();
		RequestWorker.deliverCompleted();
		runGameConnection();
		int state = gameState * -1513198459;
		if (state == 0 || state == 5) {
			load();
		} else if (state == 25) {
			buildRegion();
		}
		HealthBarUpdate.processSoundQueue(0);
		playMusic();
		openWorldMap();
		if (state == 30 && SceneConstants.loader != null) {
			// The area sounds around the local player (scene units, current plane), one cycle on.
			GroundEffect.tickEffectsAtLevel(RegionBounds.pendingCount * 1984702959, SceneConstants.loader.x * -1124819045, SceneConstants.loader.y * 682054857, 1);
		}
		isDraggingWidget = false;
		ResetHelper.pollCounters((byte) 0);
		Keyboard.poll();
		if (state == 10 || state == 11) {
			processTitleInput();
		}
		mouseWheelRotation = wheel.read((byte) 0) * -1922137957;
		int root = rootInterface * 1431344687;
		if (state == 30 && !menuOpen) {
			// While the menu is closed its entries are built again each cycle: Cancel at the
			// bottom, Walk here over the viewport, then the interfaces' entries above them.
			ScriptEvent.resetClientState(-954693455);
			ColourMode.addMenuEntry(ScriptPrefixes.cancelLabel, "", 1006, 0, 0, 0, false, 0);
			addWalkHere();
			addPickedTargets();
		}
		if (root != -1) {
			StringUtil.hovered = null;
			MapSquareLoader.spawnObject(root, 0, 0, DayCounter.canvasWidth * 1829552079, LevelCounter.canvasHeight * -1573146665, 0, 0, (byte) 73);
		}
		if (state == 30) {
			processMenuInput();
			// The friend list's notices of friends that logged in or out go to the chat.
			SceneLoader.renderer.purgeExpiredEntries(0);
			// The actors take one cycle of their paths and animations: the players of the player
			// list (the local player among them), then the NPCs of the NPC list. The camera then
			// takes the local player's tile as its focus again (IntegerCodec.updateHoverTarget,
			// when the viewport is drawn).
			for (int i = 0; i < PlayerSyncDecoder.activeCount * 842790617; ++i) {
				PlayerEntity player = players[PlayerSyncDecoder.activeIndices[i]];
				if (player != null) {
					SpriteLoader2.updateActorMovement(player, 0, 0);
				}
			}
			for (int i = 0; i < activeCount * -347893507; ++i) {
				Npc npc = npcs[activeIndices[i]];
				if (npc != null) {
					SpriteLoader2.updateActorMovement(npc, 0, 0);
				}
			}
			turnCamera();
			processScratchPads();
			pendingTarget = true;
		}
		runScriptEvents();
		cycle += 1869665905;
	}

	/**
	 * The arrow keys held turn the camera a step a cycle: Left and Right the yaw that the camera,
	 * the minimap and the compass read, wrapped to 0..2047; Up and Down the lowest pitch, kept in
	 * 128..383, the range FriendEntry.renderFrame keeps a shaken pitch in.
	 */
	static void turnCamera() {
		int turn = (Keyboard.pressed[96] ? 1 : 0) - (Keyboard.pressed[97] ? 1 : 0);
		cameraYaw = (cameraYaw * 1157777555 + turn * 16 & 2047) * -1779559013;
		int tilt = (Keyboard.pressed[98] ? 1 : 0) - (Keyboard.pressed[99] ? 1 : 0);
		minCameraPitch = Math.max(128, Math.min(383, minCameraPitch * -851788043 + tilt * 4)) * -539001507;
	}

	// ---- The right-click menu ----

	/**
	 * Adds Walk here while the pointer (or the press position, while a press is pending) is over
	 * the viewport, at that point relative to the viewport.
	 */
	static void addWalkHere() {
		int x = MouseHandler.mouseX * -180428827;
		int y = MouseHandler.mouseY * 97221829;
		if (MouseHandler.lastButton * 1367970229 != 0) {
			x = MouseHandler.lastPressedX * 371149673;
			y = MouseHandler.lastPressedY * -1499115361;
		}
		int left = viewportX * -1154982749;
		int top = viewportY * -654475437;
		if (x >= left && y >= top && x < left + viewportWidth * 806304417 && y < top + viewportHeight * -1929841361) {
			ColourMode.addMenuEntry(TextConstants.walkHere, "", 23, 0, x - left, y - top, false, 0);
		}
	}

	/**
	 * Adds the options of each npc, loc and other player that the last drawn frame picked under
	 * the pointer, by the kind of its tag in HintRenderer.entries: 1 an npc's index
	 * (SceneActors.addActors), 2 a loc's id and tile (SceneLoader.placeLoc), 0 a player's index
	 * (PlayerSyncDecoder.updateMovement). A loc's options are types 14 to 18, a player's 19 to 21.
	 */
	static void addPickedTargets() {
		for (int i = 0; i < HintRenderer.phase; ++i) {
			long tag = HintRenderer.entries[i];
			int index = HintRenderer.getHash(tag);
			// an npc or player that this cycle's update took away is passed over
			if (HintRenderer.getLayer(tag) == 1 && npcs[index] != null) {
				MenuBuilder.buildMenuEntries(npcs[index].definition, index, 0, 0, 371149674);
			} else if (GameUtil.isSessionActive(tag)) {
				ObjectDefinition loc = ObjectDefinition.loadDefinitionA(index);
				loc = loc.impostorIds == null ? loc : loc.resolveImpostor();
				if (loc != null) {
					addTargetOptions(loc.actions, loc.name, 14, index, HintRenderer.getId(tag), HintRenderer.getSubType(tag));
				}
			} else if (HintRenderer.getLayer(tag) == 0 && players[index] != null && players[index] != SceneConstants.loader) {
				addTargetOptions(players[index].actions, players[index].username.getName(), 19, index, 0, 0);
			}
		}
	}

	/**
	 * Adds a target's options as MenuBuilder.buildMenuEntries adds an npc's: the last slot first,
	 * so that the first comes out on top, each with the name in yellow; slot n is type + n.
	 */
	static void addTargetOptions(String[] options, String name, int type, int id, int x, int y) {
		for (int slot = options.length - 1; slot >= 0; --slot) {
			if (options[slot] != null) {
				MenuRenderer.addEntry(options[slot], ScriptHandler.colTag(16776960) + name, type + slot, id, x, y, 0);
			}
		}
	}

	/**
	 * The menu's part of a state-30 cycle. Closed: a left click runs the top entry, a right click
	 * opens the menu at the click (SortComparator.positionTooltip lays it out). Open: a click runs
	 * the entry under it, if any, and closes the menu; the pointer moving more than 10 pixels
	 * away from the menu closes it too.
	 */
	static void processMenuInput() {
		int button = MouseHandler.lastButton * 1367970229;
		int count = menuCount * 813297127;
		if (!menuOpen) {
			if (button == 1 && count > 0) {
				runMenuEntry(RankComparator.computeLimit((byte) 0));
			} else if (button == 2 && count > 0) {
				SortComparator.positionTooltip(MouseHandler.lastPressedX * 371149673, MouseHandler.lastPressedY * -1499115361, 2140533552);
				menuOpen = true;
			}
			return;
		}
		int left = TooltipState.x * 1912035221;
		int top = TitleImage.y * -1418069311;
		int width = FriendSystem.pendingSync * 784647043;
		int height = Noise.height * -1785453027;
		if (button != 0) {
			int index = menuEntryAt(MouseHandler.lastPressedX * 371149673, MouseHandler.lastPressedY * -1499115361);
			if (index != -1) {
				runMenuEntry(index);
			}
			ScriptEvent.resetClientState(-954693455);
			return;
		}
		int x = MouseHandler.mouseX * -180428827;
		int y = MouseHandler.mouseY * 97221829;
		if (x < left - 10 || x > left + width + 10 || y < top - 10 || y > top + height + 10) {
			ScriptEvent.resetClientState(-954693455);
		}
	}

	/**
	 * The index of the open menu's entry whose line holds x, y, or -1. Under the 19-pixel header
	 * the lines are 15 pixels high, the top entry (the last added) first.
	 */
	static int menuEntryAt(int x, int y) {
		int left = TooltipState.x * 1912035221;
		int top = TitleImage.y * -1418069311;
		int width = FriendSystem.pendingSync * 784647043;
		int count = menuCount * 813297127;
		for (int index = 0; index < count; ++index) {
			int lineTop = top + 19 + (count - 1 - index) * 15;
			if (x > left && x < left + width && y >= lineTop && y < lineTop + 15) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Draws the open menu: its box, the Choose Option header and each entry's label, the one
	 * under the pointer in yellow.
	 */
	static void drawMenu() {
		int left = TooltipState.x * 1912035221;
		int top = TitleImage.y * -1418069311;
		int width = FriendSystem.pendingSync * 784647043;
		int height = Noise.height * -1785453027;
		int count = menuCount * 813297127;
		RenderState.fillRect(left, top, width, height, 6116423);
		RenderState.fillRect(left + 1, top + 1, width - 2, 16, 0);
		RenderState.drawRect(left + 1, top + 18, width - 2, height - 19, 0);
		PathFinder.tracker.drawLeft(TextConstants.fontKey, left + 3, top + 14, 6116423, -1);
		int hovered = menuEntryAt(MouseHandler.mouseX * -180428827, MouseHandler.mouseY * 97221829);
		for (int index = 0; index < count; ++index) {
			int baseline = top + 31 + (count - 1 - index) * 15;
			PathFinder.tracker.drawLeft(ZoomCache.buildPlayerLabel(index, -2141234347), left + 3, baseline, index == hovered ? 16776960 : 16777215, 0);
		}
	}

	/**
	 * Runs a chosen menu entry by its type (2000 more for a deprioritised entry): Walk here (23)
	 * walks there; a component's option (57, and 1007 for options 6 to 10) is sent through
	 * TileBounds.sendPlayerAction; Cancel (1006) does nothing. A player's option in slot n (type
	 * 19 + n) goes to Tier.sendActionByName as action n + 1, by the player's name. An npc's options
	 * (9 to 13, and Examine, 1003) and a loc's (14 to 18) send nothing: the first commit builds no
	 * packet for them.
	 */
	static void runMenuEntry(int index) {
		int type = menuTypes[index];
		if (type >= 2000) {
			type -= 2000;
		}
		int id = menuIds[index];
		int subject = menuSubjects[index];
		int slot = menuSlots[index];
		if (type == 23) {
			walkHere(subject, slot);
		} else if (type == 57 || type == 1007) {
			ScriptDef component = TileDecoder.getSubEntry(slot, subject, -734148456);
			int item = component == null ? -1 : component.itemId * -1532577883;
			TileBounds.sendPlayerAction(id, slot, subject, item, menuTargets[index], (byte) 31);
		} else if (type >= 19 && type <= 21 && players[id] != null) {
			Tier.sendActionByName(type - 18, players[id].username.getName(), -1073741824);
		}
	}

	/**
	 * Walk here at x, y in the viewport: the ray the picking test builds through that point
	 * (HintRenderer.isWithinBounds, from the last drawn frame's camera) meets the ground at the
	 * local player's tile height, and the local player walks to the tile there
	 * (IntegerCodec.walkPath), the destination flag set on it.
	 */
	static void walkHere(int x, int y) {
		PlayerEntity player = SceneConstants.loader;
		TileRenderer scene = PacketWriter.sharedContext;
		if (player == null || scene == null) {
			return;
		}
		int depth = 3500;
		int scale = viewportScale * 720626183;
		int offsetX = depth * (x - viewportWidth * 806304417 / 2) / scale;
		int offsetY = depth * (y - viewportHeight * -1929841361 / 2) / scale;
		int down = SineTable.projectX(offsetY, depth, TileRenderer.pitchSin, TileRenderer.pitchCos);
		int along = SineTable.projectY(offsetY, depth, TileRenderer.pitchSin, TileRenderer.pitchCos);
		int dx = SineTable.projectDepthX(offsetX, along, TileRenderer.yawSin, TileRenderer.yawCos);
		int dz = SineTable.projectDepthY(offsetX, along, TileRenderer.yawSin, TileRenderer.yawCos);
		int playerX = player.x * -1124819045 >> 7;
		int playerY = player.y * 682054857 >> 7;
		int ground = scene.heights[RegionBounds.pendingCount * 1984702959][playerX][playerY] - Scene.cameraY * -2002882325;
		// A ray that does not go down to the ground (the horizon and above) walks nowhere.
		if (down <= 0 || ground <= 0) {
			return;
		}
		int tileX = Camera.cameraX * 1137329779 + (int) ((long) dx * ground / down) >> 7;
		int tileY = ActorState.lastIndex * -767824539 + (int) ((long) dz * ground / down) >> 7;
		IntegerCodec.walkPath(player, tileX, tileY, (byte) 1, 916902326);
		pendingX = tileX * -1169249719;
		pendingY = tileY * 1207894513;
	}

	/**
	 * Runs the script events queued this cycle: those of exits and blurs, then the other input
	 * events, then the per-cycle ones, and last those that scripts queued.
	 */
	static void runScriptEvents() {
		RequestQueue[] queues = {onQueue, eventQueue, onQueue2, scriptEvents};
		for (RequestQueue queue : queues) {
			for (ScriptEvent event = (ScriptEvent) queue.pollFirst(); event != null; event = (ScriptEvent) queue.pollFirst()) {
				ScriptRunner.run(event, (byte) 0);
			}
		}
	}

	/**
	 * The title screen's part of a cycle (states 10 and 11), on what VarbitDefinition.drawLobby
	 * draws: a left click on a button acts on it, and the characters typed edit the focused login
	 * field. Welcome (login step 0): Existing User opens the login box (step 2). Login box: Login,
	 * or Enter in the password field, logs in (submitLogin), Cancel goes back to the welcome; a
	 * click on a field, or Tab, moves the focus, Enter in the username field moves it to the
	 * password; the boxes below the fields tick. After a refused login (steps 3, 7, 8 and 12) Try
	 * again or Back returns to the login box. The code page (step 4, after login response 56 or 57)
	 * takes digits into the code, Confirm logs in with it, Cancel goes back to the welcome (state
	 * 10) and a click on the box ticks it. The mute icon turns the title music off and on, and
	 * the world button loads the world list and opens the world select.
	 */
	static void processTitleInput() {
		int centerX = FrameCounter.loginBoxX * -1106370935 + 180;
		int left = FrameCounter.xPadding * -1085278935;
		int step = FrameCounter.loginIndex * -857433701;
		int x = MouseHandler.lastPressedX * 371149673;
		int y = MouseHandler.lastPressedY * -1499115361;
		boolean clicked = MouseHandler.lastButton * 1367970229 == 1;
		if (TitleImage.pending != null && SocketConnection.loadWorlds(2009022285)) {
			FrameCounter.worldSelectOpen = true;
		}
		if (FrameCounter.worldSelectOpen) {
			if (clicked) {
				selectWorld(x, y, left);
			}
			return;
		}
		if (clicked) {
			Slot muteIcon = NodeComparator.pool[0];
			Slot checkbox = RadioSprite.loadedSprite;
			if (x >= left + 725 && x < left + 725 + muteIcon.width && y >= 463 && y < 463 + muteIcon.height) {
				Archive.preferences.resizable = !Archive.preferences.resizable;
				if (Archive.preferences.resizable) {
					CameraState.reset();
				} else {
					CameraState.setSceneFromLookup(2, ServerTable.defaultReceiver, "scape main", "", 255, false);
				}
				ClientPreferences.writeCachedSettings();
			} else if (ButtonSprite.worldButtonSprite != null && x >= left + 5 && x < left + 105 && y >= 463 && y < 498) {
				if (TitleImage.pending == null) {
					SocketConnection.loadWorlds(2009022285);
				}
			} else if (step == 0) {
				if (onTitleButton(x, y, centerX + 80, 291)) {
					PacketBuilder.loadUsername(0);
					rememberUsername = usernameRemembered;
					FrameCounter.loginIndex = 2 * 612770963;
					FrameCounter.currentLoginField = (FrameCounter.username.isEmpty() ? 0 : 1) * 610067429;
				}
			} else if (step == 2) {
				if (onTitleButton(x, y, centerX - 80, 321)) {
					submitLogin();
				} else if (onTitleButton(x, y, centerX + 80, 321)) {
					FrameCounter.loginIndex = 0;
					FrameCounter.password = "";
				} else if (y >= 241 && y < 271) {
					FrameCounter.currentLoginField = (y < 256 ? 0 : 1) * 610067429;
				} else if (y >= 277 && y < 277 + checkbox.height) {
					if (x >= centerX + 24 && x < centerX + 29 + checkbox.width + fonts[0].stringWidth(ScriptPrefixes.hideUsernameLabel)) {
						Archive.preferences.rememberUsername = !Archive.preferences.rememberUsername;
					} else if (x >= centerX - 117 && x < centerX + 24) {
						rememberUsername = !rememberUsername;
					}
				}
			} else if (step == 4) {
				if (onTitleButton(x, y, centerX - 80, 321)) {
					submitLogin();
				} else if (onTitleButton(x, y, centerX + 80, 321)) {
					FrameCounter.loginIndex = 0;
					FrameCounter.securityCode = "";
					MouseRecorder.setGameState(10, -836255838);
				} else {
					// the box stands after its label, its top the label's ascent above the baseline 288
					int boxX = centerX - 9 + fonts[1].stringWidth(ScriptPrefixes.checkboxLabel) + 15;
					int boxY = 288 - fonts[1].ascent;
					if (x >= boxX && x < boxX + checkbox.width && y >= boxY && y < boxY + checkbox.height) {
						FrameCounter.optionChecked = !FrameCounter.optionChecked;
					}
				}
			} else if (step == 3 && onTitleButton(x, y, centerX, 276) || (step == 7 || step == 8) && onTitleButton(x, y, centerX + 80, 321) || step == 12 && onTitleButton(x, y, centerX, 326)) {
				FrameCounter.loginIndex = 2 * 612770963;
			}
		}
		if (step != 2 && step != 4) {
			return;
		}
		for (int i = 0; i < particleCount * -1367796571; ++i) {
			if (particleX[i] != -1) {
				continue;
			}
			char typed = (char) particleY[i];
			int field = FrameCounter.currentLoginField * -1323916819;
			if (step == 4) {
				// the code: digits, as many as an authenticator shows (6)
				if (typed == 8 && !FrameCounter.securityCode.isEmpty()) {
					FrameCounter.securityCode = FrameCounter.securityCode.substring(0, FrameCounter.securityCode.length() - 1);
				} else if (FrameCounter.securityCode.length() < 6 && StringUtil.isAsciiDigit(typed)) {
					FrameCounter.securityCode += typed;
				}
			} else if (typed == 8) {
				if (field == 0 && !FrameCounter.username.isEmpty()) {
					FrameCounter.username = FrameCounter.username.substring(0, FrameCounter.username.length() - 1);
					onUsernameChanged(-1);
				} else if (field == 1 && !FrameCounter.password.isEmpty()) {
					FrameCounter.password = FrameCounter.password.substring(0, FrameCounter.password.length() - 1);
				}
			} else if (typed == 9 || typed == 10 && field == 0) {
				FrameCounter.currentLoginField = (1 - field) * 610067429;
			} else if (typed == 10) {
				submitLogin();
				return;
			} else if (field == 0) {
				// a name holds the characters the name rule keeps, separators included
				if (FrameCounter.username.length() < TitleLoader.getMaxLength(TileBounds.cachedRegion, -828018974) && (TextChars.isTrimmable(typed, (byte) 0) || ScriptEvent.sanitizeText(String.valueOf(typed), TileBounds.cachedRegion, 0) != null)) {
					FrameCounter.username += typed;
					onUsernameChanged(-1);
				}
			} else if (FrameCounter.password.length() < 20 && !Character.isISOControl(typed)) {
				FrameCounter.password += typed;
			}
		}
	}

	/**
	 * Whether x, y is on the title button drawn centred on buttonX, buttonY.
	 */
	static boolean onTitleButton(int x, int y, int buttonX, int buttonY) {
		Slot button = AbstractRaster.rasterSource;
		return x >= buttonX - 73 && x < buttonX - 73 + button.width && y >= buttonY - 20 && y < buttonY - 20 + button.height;
	}

	/**
	 * Logs in with the name and password entered: the name is kept for next time when Remember
	 * username is ticked, and the game moves to state 20, whose login step runGameConnection runs.
	 */
	static void submitLogin() {
		Archive.preferences.rememberedUsername = rememberUsername ? FrameCounter.username : null;
		ClientPreferences.writeCachedSettings();
		RegionMode.setNames("", ScriptPrefixes.pendingText, "", 0);
		MouseRecorder.setGameState(20, -836255838);
	}

	/**
	 * A click on the world select: the world under the mouse becomes the world played (its id,
	 * flags, members and the host the login connects to), the arrows
	 * turn the page, and the header's cancel closes the list.
	 */
	static void selectWorld(int x, int y, int left) {
		int hovered = FrameCounter.hoveredWorldIndex * 1218721579;
		int page = FrameCounter.worldSelectPage * 838409867;
		int middle = LevelCounter.canvasHeight * -1573146665 / 2;
		Slot leftArrow = SearchResults.leftArrowSprite;
		Slot rightArrow = ParamReader.rightArrowSprite;
		if (hovered != -1) {
			Item2 world = Item2.worlds[hovered];
			worldId = world.id * 974966281 * 2021999875;
			displayFlags = world.properties * 1702314457 * 1994719787;
			worldHost = world.host;
			membersWorld = world.isMembersOnly(858641980);
			Location.refreshView(0);
		} else if (x >= left + 708 && x < left + 758 && y >= 4 && y < 20) {
			Location.refreshView(0);
		} else if (leftArrow != null && page > 0 && x >= 8 && x < 8 + leftArrow.width && y >= middle - leftArrow.height / 2 && y < middle + leftArrow.height / 2) {
			FrameCounter.worldSelectPage = (page - 1) * 113760547;
		} else if (rightArrow != null && page < FrameCounter.worldSelectPageCount * -94881399 && x >= DayCounter.canvasWidth * 1829552079 - rightArrow.width - 8 && x < DayCounter.canvasWidth * 1829552079 - 8 && y >= middle - rightArrow.height / 2 && y < middle + rightArrow.height / 2) {
			FrameCounter.worldSelectPage = (page + 1) * 113760547;
		}
	}

	/**
	 * Draws a frame into the raster and hands it to the host to present.
	 */
	void drawFrame() {
		RenderState.clearScreen();
		int state = gameState * -1513198459;
		if (state == 0) {
			int x = DayCounter.canvasWidth * 1829552079 / 2 - 152;
			int y = LevelCounter.canvasHeight * -1573146665 / 2 - 18;
			RenderState.drawRect(x, y, 304, 34, 9179409);
			RenderState.fillRect(x + 2, y + 2, FrameCounter.loadingProgress * 520595035, 30, 9179409);
		} else if (state < 25) {
			VarbitDefinition.drawLobby(fonts[1], fonts[0], fonts[2], 466951017);
		} else if (state == 25 || state == 30) {
			// The game frame is the root interface's widget tree; while a region loads, the
			// loading box stands over it.
			int root = rootInterface * 1431344687;
			if (root != -1) {
				rootWidgetCount = 0;
				ItemContainer.updateWidgetItems(root, 0, 0, DayCounter.canvasWidth * 1829552079, LevelCounter.canvasHeight * -1573146665, 0, 0, -1, -251903637);
			}
			if (state == 25) {
				CollisionFlags.drawTooltip(ScriptPrefixes.defaultPrefix, false, (byte) -101);
			}
			if (state == 30 && menuOpen) {
				drawMenu();
			}
		}
		CollisionMap.sharedBuffer.drawFull(0, 0, 0);
	}

	/**
	 * The canvas forwards its paints here: the last frame is presented again.
	 */
	@Override
	public void paint(Graphics graphics) {
		if (CollisionMap.sharedBuffer != null) {
			CollisionMap.sharedBuffer.drawFull(0, 0, 0);
		}
	}

	@Override
	public void update(Graphics graphics) {
		paint(graphics);
	}

	// ---- The game connection: the login step and the server's packets ----

	/**
	 * The server packets by opcode, and their sizes in the form PacketType gives the client's
	 * own: 0 or more a fixed size, -1 a size byte first, -2 a size short first. The opcode is one
	 * byte, enciphered as the client's own are: the next word of an ISAAC keyed with the login's
	 * seeds is added to it (BitBuffer.readUnsignedByteIsaac takes it off).
	 * <ul>
	 * <li>0 player update: WorldMap.readPlayerUpdate over the whole packet.</li>
	 * <li>1 npc update: PacketBuilder.readNpcUpdates over the whole packet.</li>
	 * <li>2 region load: RegionMode.loadRegion (centre x, centre y, region count, four key ints a
	 * region), which moves the base and the game to state 25.</li>
	 * <li>3 zone updates: the zone's scene x and y (bytes), then until the end of the packet a
	 * GroupType index (GameUtil.getAllGroups order) and the fields IdComparator.applyWorldEvent
	 * reads for it.</li>
	 * <li>4 friend list: the records FriendSystem.insertEntry reads (none for an empty list).</li>
	 * <li>5 chat message: type byte, sender string, text string, to PacketUtil.sendMessage.</li>
	 * <li>6 varp: id short, value int, into BitConfig.varpValues; the id goes into the varp
	 * change ring, clickHistory (see ScriptDef.clickKeys).</li>
	 * <li>7 open interface: group short, made the root interface, laid out with the canvas size
	 * (ParamDecoder.playSound), and its load handlers run (MenuBuilder.fireWidgetLoaded, which
	 * posts WidgetLoaded to the host).</li>
	 * <li>8 ignore list: the records the ignore list reads (EntryTable.readEntriesWithFlag).</li>
	 * <li>9 instanced region load: RegionMode.loadRegion's instanced form: centre chunk y (short),
	 * a byte (1: the scene is rebuilt even where the centre has not moved), centre chunk x
	 * (short), region count (short); then for each plane, chunk x and chunk y of the 13 by 13
	 * grid a bit, 1 followed by 26 bits for the chunk shown there (bits 14-23 the source chunk's
	 * x, 3-13 its y; kept whole in client.instanceChunks) or 0 for none; then, byte aligned, four
	 * key ints for each of the regions those chunks come from.</li>
	 * <li>10 hint arrow: type byte (0 none, 1 an npc, 2 a tile, 10 a player), then for 1 and 10
	 * the npc's or player's index (short), for 2 the tile's absolute x and y (shorts); drawn on the
	 * minimap (ClientPreferences.drawMinimap) and over its target in the scene
	 * (Listener.drawOverlay).</li>
	 * <li>11 container fill: the inventory component that shows it (int, -1 for none), the
	 * container id (short), then to the end of the packet its slots from 0: item id + 1 (short, 0
	 * for an empty slot) and quantity (int), into ItemContainer.setItem and the component's
	 * slots.</li>
	 * <li>12 open sub-interface: the layer component it opens in (int), the group (short) and
	 * its type (byte), to WorldMap.enterWorldMap.</li>
	 * <li>13 close sub-interface: the layer component it is open in (int): its entry leaves
	 * interfaceParents and its group is let go (PacketBuilder.releaseEntries).</li>
	 * </ul>
	 * A client packet the first commit gives no format: 93 mouse samples (size short;
	 * sendMouseSamples): the sample count (short), then for each sample x and y (shorts, -1 off
	 * the canvas) and the milliseconds since the sample before it (int; 0 where there is none
	 * before or it was taken before the mouse first moved).
	 */
	static final int[] serverPacketSizes = {-2, -2, -2, -2, -2, -1, 6, 2, -2, -2, -1, -2, 7, 4};

	/** The opcode and size of the server packet being read, -1 between packets. */
	static int serverOpcode = -1;
	static int serverPacketSize = -1;

	/** The game socket while it is being opened, and the game connection once open. */
	StateHolder gameSocket;
	static SocketConnection gameStream;

	/**
	 * The game connection's part of a cycle: the login step in states 20 (logging in) and 40
	 * (reconnecting), the server's packets in state 30.
	 */
	void runGameConnection() {
		int state = gameState * -1513198459;
		if (state == 20 || state == 40) {
			runLoginStep(state == 40);
		} else if (state == 30) {
			sendMouseSamples();
			readServerPackets();
		}
	}

	/** The time of the last mouse sample sent, 0 before any. */
	static long mouseSampleMillis;

	/**
	 * Once a second (50 cycles) the samples the mouse recorder holds are taken under its lock and
	 * queued as client packet 93 (see serverPacketSizes), and the recorder starts again from 0.
	 */
	static void sendMouseSamples() {
		MouseRecorder recorder = ContextMenuEntry.widgetCache;
		if (cycle * 1080568465 % 50 != 0) {
			return;
		}
		synchronized (recorder.lock) {
			int count = recorder.index * -395886809;
			Packet packet = PacketBuilder.createNpcEntry(PacketType.type93, packetWriter.callback, 1938813644);
			packet.buffer.writeShort(0, 2100520093);
			int mark = -757431099 * packet.buffer.position;
			packet.buffer.writeShort(count, 2100520093);
			for (int i = 0; i < count; ++i) {
				long millis = recorder.millis[i];
				packet.buffer.writeShort(recorder.xs[i], 2100520093);
				packet.buffer.writeShort(recorder.ys[i], 2100520093);
				// no time before the first sample or the mouse's first move: 0
				packet.buffer.writeInt(mouseSampleMillis == 0 ? 0 : (int) (millis - mouseSampleMillis), 0);
				mouseSampleMillis = millis;
			}
			packet.buffer.writeShortLength(packet.buffer.position * -757431099 - mark, (byte) 15);
			packetWriter.enqueue(packet, 604290110);
			recorder.index = 0;
		}
	}

	/**
	 * The login exchange, one step a cycle as far as the bytes have come: 0 open the game socket
	 * to worldHost, port server.game.port; 1 send the login request (type byte 16 new, 18
	 * reconnect, size short, four ISAAC seed ints, then username, password and the code typed on
	 * the code page as strings, the code empty where none was typed) and key the outgoing
	 * packets' cipher and the incoming opcodes' (the read buffer's) with the seeds; 2
	 * read the response code: 2 is success, any other goes to DataSource.dispatch; 3 and 4 read
	 * the success body (size short; rights byte, local player index short, then the local
	 * player's init bits, PlayerSyncDecoder.initLocalPlayerFull) and enter the game (state 30).
	 * A socket that fails shows response -3, no answer in 30 s response -1.
	 */
	void runLoginStep(boolean reconnecting) {
		try {
			if (++loginTimer > 1500) {
				closeGameConnection();
				DataSource.dispatch(-1, 1355807172);
				return;
			}
			if (loginStep == 0) {
				gameSocket = taskHandler.openSocket(worldHost, Integer.getInteger("server.game.port", 40002), 0);
				loginStep = 1;
			}
			if (loginStep == 1) {
				if (gameSocket.state == 0) {
					return;
				}
				if (gameSocket.state != 1) {
					gameSocket = null;
					DataSource.dispatch(-3, 1355807172);
					return;
				}
				gameStream = new SocketConnection((Socket) gameSocket.value, 40000, 5000);
				gameSocket = null;
				int[] seeds = new int[4];
				SecureRandom random = ColourMode.newSecureRandom(-44984118);
				for (int i = 0; i < seeds.length; ++i) {
					seeds[i] = random.nextInt();
				}
				Buffer request = new Buffer(300);
				request.writeByte(reconnecting ? 18 : 16, 0);
				request.writeShort(0, 0);
				for (int seed : seeds) {
					request.writeInt(seed, 0);
				}
				request.writeString(FrameCounter.username, 0);
				request.writeString(FrameCounter.password, 0);
				request.writeString(FrameCounter.securityCode, 0);
				int length = request.position * -757431099;
				request.data[1] = (byte) (length - 3 >> 8);
				request.data[2] = (byte) (length - 3);
				gameStream.writeBytes(request.data, 0, length);
				packetWriter.clearQueue();
				packetWriter.callback = new RandomWordGenerator(seeds);
				packetWriter.largeBuffer.setCipherKey(seeds, 0);
				packetWriter.setStream(gameStream);
				loginStep = 2;
			}
			if (loginStep == 2) {
				if (!gameStream.isValid(1)) {
					return;
				}
				int code = gameStream.readUnsignedByte();
				if (code != 2) {
					closeGameConnection();
					DataSource.dispatch(code, 1355807172);
					return;
				}
				loginStep = 3;
			}
			if (loginStep == 3) {
				if (!gameStream.isValid(2)) {
					return;
				}
				serverPacketSize = gameStream.readUnsignedByte() << 8 | gameStream.readUnsignedByte();
				loginStep = 4;
			}
			if (loginStep == 4 && gameStream.isValid(serverPacketSize)) {
				BitBuffer in = packetWriter.largeBuffer;
				in.position = 0;
				gameStream.readBytes(in.data, 0, serverPacketSize);
				playerRights = in.readUnsignedByte(0) * 726699733;
				localIndex = in.readUnsignedShort(0) * 1239540717;
				// The init puts every other slot out of view, and a player update brings one into
				// view only where its slot is empty: the players of an earlier connection go.
				Arrays.fill(players, null);
				PlayerSyncDecoder.initLocalPlayerFull(in);
				if (SceneLoader.renderer == null) {
					SceneLoader.renderer = new FriendSystem(TileBounds.cachedRegion);
				}
				serverOpcode = -1;
				serverPacketSize = -1;
				loggedIn = true;
				// The camera's lowest pitch starts at 128, the low end of the range
				// FriendEntry.renderFrame takes (shake pitch 128 + amplitude, distance 600 +
				// 3 * pitch); Up and Down move it from there (turnCamera).
				minCameraPitch = 128 * -539001507;
				MouseRecorder.setGameState(30, -836255838);
			}
		} catch (IOException ex) {
			closeGameConnection();
			DataSource.dispatch(-3, 1355807172);
		}
	}

	/**
	 * Sends the queued packets, then reads the server's packets that have fully come and hands
	 * each to its handler (see serverPacketSizes). A lost connection goes to the reconnect state
	 * (MouseRecorder.requestLogout).
	 */
	static void readServerPackets() {
		try {
			packetWriter.flushBuffer(0);
			while (gameStream != null) {
				if (serverOpcode == -1) {
					if (!gameStream.isValid(1)) {
						return;
					}
					gameStream.readBytes(packetWriter.largeBuffer.data, 0, 1);
					packetWriter.largeBuffer.position = 0;
					serverOpcode = packetWriter.largeBuffer.readUnsignedByteIsaac(0);
					if (serverOpcode >= serverPacketSizes.length) {
						throw new IOException("server packet " + serverOpcode);
					}
					serverPacketSize = serverPacketSizes[serverOpcode];
				}
				if (serverPacketSize == -1) {
					if (!gameStream.isValid(1)) {
						return;
					}
					serverPacketSize = gameStream.readUnsignedByte();
				} else if (serverPacketSize == -2) {
					if (!gameStream.isValid(2)) {
						return;
					}
					serverPacketSize = gameStream.readUnsignedByte() << 8 | gameStream.readUnsignedByte();
				}
				if (!gameStream.isValid(serverPacketSize)) {
					return;
				}
				BitBuffer in = packetWriter.largeBuffer;
				in.position = 0;
				gameStream.readBytes(in.data, 0, serverPacketSize);
				int opcode = serverOpcode;
				int size = serverPacketSize;
				packetWriter.packetLength = size * -387278263;
				serverOpcode = -1;
				serverPacketSize = -1;
				handleServerPacket(opcode, in, size);
			}
		} catch (IOException ex) {
			closeGameConnection();
			MouseRecorder.requestLogout(861469651);
		}
	}

	/**
	 * Hands one server packet, read into in, to its handler.
	 */
	static void handleServerPacket(int opcode, BitBuffer in, int size) {
		if (opcode == 0) {
			WorldMap.readPlayerUpdate(in, size, (byte) 0);
		} else if (opcode == 1) {
			PacketBuilder.readNpcUpdates(false, in, (byte) 0);
		} else if (opcode == 2) {
			RegionMode.loadRegion(false, in, 0);
		} else if (opcode == 3) {
			ZoomCache.frameCounter = in.readUnsignedByte(0) * 400253753;
			CollisionGrid.baseY = in.readUnsignedByte(0) * -1418820417;
			GroupType[] types = GameUtil.getAllGroups(0);
			while (in.position * -757431099 < size) {
				IdComparator.applyWorldEvent(types[in.readUnsignedByte(0)], 0);
			}
		} else if (opcode == 4) {
			SceneLoader.renderer.insertEntry(in, size, 0);
		} else if (opcode == 5) {
			int type = in.readUnsignedByte(0);
			String sender = in.readString(0);
			PacketUtil.sendMessage(type, sender, in.readString(0), (byte) 0);
		} else if (opcode == 6) {
			int id = in.readUnsignedShort(0);
			int value = in.readInt(0);
			BitConfig.varpValues[id] = value;
			clickHistory[(clickCount += -139093755) * -1128248371 - 1 & 31] = id;
			settingsChanged(id);
		} else if (opcode == 7) {
			int group = in.readUnsignedShort(0);
			rootInterface = group * -646025009;
			ParamDecoder.playSound(group, DayCounter.canvasWidth * 1829552079, LevelCounter.canvasHeight * -1573146665, false, (byte) 0);
			MenuBuilder.fireWidgetLoaded(group, 0);
		} else if (opcode == 8) {
			SceneLoader.renderer.ignoreList.readEntriesWithFlag(in, size, (byte) 2);
		} else if (opcode == 9) {
			RegionMode.loadRegion(true, in, 0);
		} else if (opcode == 10) {
			int type = in.readUnsignedByte(0);
			hintType = type * 1780734625;
			if (type == 1) {
				hintNpcIndex = in.readUnsignedShort(0) * 18202441;
			} else if (type == 10) {
				hintPlayerIndex = in.readUnsignedShort(0) * 1822835665;
			} else if (type == 2) {
				hintX = in.readUnsignedShort(0) * 1524183433;
				hintY = in.readUnsignedShort(0) * -199353171;
			}
		} else if (opcode == 11) {
			int componentId = in.readInt(0);
			int container = in.readUnsignedShort(0);
			ScriptDef component = componentId == -1 ? null : GameCanvas.lookupEntry(componentId, 313560965);
			for (int slot = 0; in.position * -757431099 < size; ++slot) {
				int item = in.readUnsignedShort(0);
				int quantity = in.readInt(0);
				ItemContainer.setItem(container, slot, item - 1, quantity);
				if (component != null && slot < component.itemIds.length) {
					component.itemIds[slot] = item;
					component.itemQuantities[slot] = quantity;
				}
			}
			Settings2.invalidateWidget(component, 529400812);
		} else if (opcode == 12) {
			int parent = in.readInt(0);
			int group = in.readUnsignedShort(0);
			WorldMap.enterWorldMap(parent, group, in.readUnsignedByte(0), 1688623868);
		} else if (opcode == 13) {
			PacketBuilder node = (PacketBuilder) interfaceParents.get(in.readInt(0));
			if (node != null) {
				node.unlinkFromList();
				PacketBuilder.releaseEntries(node.id * -2031871231, (byte) 4);
			}
		}
	}

	/**
	 * Drops the game connection and the socket being opened for it.
	 */
	static void closeGameConnection() {
		if (gameStream != null) {
			gameStream.close();
			gameStream = null;
		}
		packetWriter.dropStream();
		serverOpcode = -1;
		serverPacketSize = -1;
	}
}
