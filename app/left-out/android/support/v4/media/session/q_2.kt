// Parts of src/main/java/android/support/v4/media/session/q_2.kt left out of the build: Cast / androidx.media
// MediaSessionCompat, Apollo GraphQL, Glide, coil3, jsoup-like dom visitor, Compose runtime-saveable and
// Realm native-library loader internals with no public API (kinds 0, 2, 10, 23, 27 and the members below).
// Kept verbatim; not compiled.
// The class header dropped the interfaces these parts implemented: Handle (SaveableStateRegistry entry),
// Transcoder (Glide), CacheTransaction (Apollo), ImageRequestListener (coil3), NodeVisitor (dom visitor),
// ClientCall (Cast).

// imports that only served the parts below
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadata
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import animated.AnimatedDrawable
import apicalls.ClientCall
import bitmaps.BitmapResources
import bridges.SessionController
import cache.CacheRecord
import cacheheaders.HeaderSet
import callbacks.ArgCallback
import callbacks.NoArgCallback
import castconnection.CastConnection
import castconnection.LaunchSettings
import castinternal.CastCommon
import castinternal.CastService
import castinternal.CastServiceClient
import com.fasterxml.jackson.annotation.t0_2
import com.fasterxml.jackson.databind.introspect.c_2
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.internal.cast.zzc
import com.google.android.gms.cast.Cast
import dom.Element
import dom.Escaper
import dom.LeafNode
import dom.Node
import dom.OutputSettings
import dom.TextNode
import graphql.CustomField
import graphql.FieldMarshaller
import graphql.FieldType
import graphql.GraphOperation
import graphql.ListWriter
import graphql.OperationData
import graphql.OperationName
import holders.Handle
import holders.KindedPair
import imageloading.ImageRequestListener
import libextract.LibraryExtractor
import libloading.SystemLoader
import messagechannels.MessageChannel
import normalize.CacheTransaction
import normalize.FieldValue
import normalize.NormalizedStore
import normalize.RecordNormalizer
import operations.OperationSource
import options.DecodeOptions
import pools.BitmapPool
import relink.LibraryFileFilter
import relink.MissingLibraryException
import resources.ImageResource
import scalars.ScalarAdapters
import tasks.TaskSource
import text.Accumulator
import text.Paddings
import transcode.AnimatedTranscoder
import transcode.Transcoder
import traversal.NodeVisitor
import validation.Validate
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

// Cast: constructor(device, castOptions), kind 23
    constructor(device: CastDevice?, castOptions: Cast.Listener?) {
        // Kind 23 keeps the device as target and the listener as payload. The null check runs
        // before the device is stored, so a null device throws and the target is never set.
        this.kind = 23
        Preconditions.checkNotNull(device, "CastDevice parameter cannot be null")
        this.target = device
        this.payload = castOptions
    }


// Cast: constructor(channel), kind 27
    constructor(channel: MessageChannel?) {
        this.kind = 27
        this.state = channel
        // Masking with 0xffff keeps only the low 16 bits, 0 to 65535, so the counter starts at a
        // multiple of 10000 between 0 and 655,350,000. For example, a random long whose low bits
        // are 3 starts the counter at 30000.
        this.payload = AtomicLong((CastCommon.RANDOM.nextLong() and 0xffffL) * 10000L)
    }


// Apollo: constructor(variables, adapters), kind 10
    constructor(variables: t0_2?, adapters: ScalarAdapters?) {
        // Kind 10 is a field writer. State is an insertion-ordered map from field name to
        // FieldValue that the write methods fill. Target (variables) and payload (adapters) are
        // handed on to every nested writer it creates.
        this.kind = 10
        this.state = LinkedHashMap<String?, Any?>()
        this.target = variables
        this.payload = adapters
    }


// Realm native-library loader: else branch of constructor(kind, marker)
            else -> {
                // Target becomes the set of library names already loaded, which loadLibrary checks
                // before any load attempt. Payload and state hold the loader and the extractor,
                // both built with 1.
                val loader = SystemLoader(1)
                val extractor = LibraryExtractor(1)
                this.target = HashSet<String>()
                this.payload = loader
                this.state = extractor
            }

// Apollo: constructors(source, name, values[, unused]), kind 2
    constructor(source: OperationSource?, name: OperationName?, values: Collection<*>?) {
        this.kind = 2
        // Kind 2 keeps the operation source as target, its name as payload and the value
        // collection as state, each passed through d_2.e first. The four-argument constructor
        // below stores them the same way.
        this.target = com.apollographql.apollo.api.internal.d_2.e(source)
        this.payload = com.apollographql.apollo.api.internal.d_2.e(name)
        this.state = com.apollographql.apollo.api.internal.d_2.e(values)
    }

    constructor(source: OperationSource?, name: OperationName?, values: Collection<*>?, unused: String?) {
        this.kind = 2
        this.target = com.apollographql.apollo.api.internal.d_2.e(source)
        this.payload = com.apollographql.apollo.api.internal.d_2.e(name)
        this.state = com.apollographql.apollo.api.internal.d_2.e(values)
    }


// androidx.media MediaSessionCompat (Cast media session): constructor(context, name, intent), kind 0
    constructor(context: Context?, name: ComponentName?, intent: PendingIntent?) {
        this.kind = 0
        // State starts as an empty list, and context is checked before any other use.
        this.state = ArrayList<Any?>()
        if (context == null) {
            throw IllegalArgumentException("context must not be null")
        }
        if (TextUtils.isEmpty("CastMediaSession")) {
            throw IllegalArgumentException("tag must not be null or empty")
        }
        var receiver = name
        var buttonIntent = intent
        // With no receiver given, broadcast receivers for MEDIA_BUTTON in this app's own package
        // are queried. A receiver is used only when exactly one matches; zero or several matches
        // leave it null.
        if (receiver == null) {
            val query = Intent("android.intent.action.MEDIA_BUTTON")
            query.setPackage(context.packageName)
            val receivers = context.packageManager.queryBroadcastReceivers(query, 0)
            if (receivers.size == 1) {
                val info = receivers[0]
                val activityInfo = info.activityInfo
                receiver = ComponentName(activityInfo.packageName, activityInfo.name)
            } else {
                receiver = null
            }
        }
        // A broadcast PendingIntent aimed at the receiver is built only when a receiver is known
        // and the caller passed none. Its flag value depends on whether the SDK level is 31 or
        // higher.
        if (receiver != null && buttonIntent == null) {
            val buttonEvent = Intent("android.intent.action.MEDIA_BUTTON")
            buttonEvent.component = receiver
            buttonIntent = PendingIntent.getBroadcast(context, 0, buttonEvent, if (Build.VERSION.SDK_INT >= 31) 33554432 else 0)
        }
        // The session implementation is picked by SDK level: o_2 from 29, m_2 at 28, l_2 below
        // that. The casts to l_2 that follow assume each of them is an l_2.
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 29) {
            this.target = o_2(context)
        } else if (sdk >= 28) {
            this.target = m_2(context)
        } else {
            this.target = l_2(context)
        }
        // The handler binds to the calling thread's looper, or to the main looper when the thread
        // has none.
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        // This call must come after target is assigned, because setCallback casts target to reach
        // the implementation.
        setCallback(h_2(), handler)
        (this.target as l_2).a.setMediaButtonReceiver(buttonIntent)
        this.payload = SessionController(context, this)
        // The size is computed only while it is still 0, so later constructions keep the first
        // value. applyDimension scales 320 by the display metrics, and adding 0.5 before
        // truncation rounds to the nearest integer, so 640.3 gives 640.
        if (maxBitmapSize == 0) {
            maxBitmapSize = (TypedValue.applyDimension(1, 320.0f, context.resources.displayMetrics) + 0.5f).toInt()
        }
    }


// androidx.media MediaSessionCompat: setCallback, setMetadata (kind 0)
    fun setCallback(callback: j_2?, handler: Handler?) {
        val impl = this.target as l_2
        // A null callback clears both the callback and its handler. A non-null callback with no
        // handler gets a new Handler(), which binds to the calling thread's looper.
        if (callback == null) {
            impl.e(null, null)
            return
        }
        impl.e(callback, handler ?: Handler())
    }

    fun setMetadata(metadata: MediaMetadataCompat) {
        val impl = this.target as l_2
        // The compat metadata is kept on the implementation before being pushed to the framework
        // session.
        impl.g = metadata
        val session = impl.a
        // The framework MediaMetadata is created only once per compat object, by writing it to a
        // Parcel and reading it back, and is cached in metadata.d for later calls.
        if (metadata.d == null) {
            val parcel = Parcel.obtain()
            metadata.writeToParcel(parcel, 0)
            // The read position must be rewound to 0, or createFromParcel would start after the
            // data just written.
            parcel.setDataPosition(0)
            metadata.d = MediaMetadata.CREATOR.createFromParcel(parcel)
            parcel.recycle()
        }
        session.setMetadata(metadata.d)
    }


// Compose runtime-saveable SaveableStateRegistry entry (Handle): removeListener
    fun removeListener() {
        // The key's list is removed and this callback is taken out of it. The list is put back
        // only while it still has entries, so a key whose last listener is removed is left absent.
        val listeners = this.target as androidx.collection.m1_2<Any?, Any?>
        val key = this.payload as String?
        val list = listeners.remove(key) as MutableList<Any?>?
        list?.remove(this.state as NoArgCallback)
        if (list != null && !list.isEmpty()) {
            listeners.k(key, list)
        }
    }


// Apollo: writeCustom, writeInt, writeList, collectList, writeObject, marshalFrom, writeValue (kind 10)
    fun writeCustom(field: CustomField, value: Any?) {
        (this.payload as ScalarAdapters).adapterFor(field.scalarType)
        // The value is stored as its string form; null stays null and still goes through the
        // mandatory check.
        writeValue(field, value?.toString())
    }

    fun writeInt(field: c_2, value: Int?) {
        // Integers are stored as BigDecimal, so 42 becomes BigDecimal 42, and null stays null.
        writeValue(field, if (value != null) BigDecimal.valueOf(value.toLong()) else null)
    }

    fun writeList(field: c_2, list: List<*>?, listWriter: ListWriter) {
        val values = this.state as LinkedHashMap<String?, Any?>
        // A null list for a mandatory field throws here, before any entry is stored. A null list
        // for an optional field is recorded as a FieldValue holding null.
        checkMandatory(field, list)
        val name = field.c as String?
        if (list == null) {
            values[name] = FieldValue(field, null)
            return
        }
        val collected = collectList(list, listWriter)
        values[name] = FieldValue(field, collected)
    }

    fun collectList(list: List<*>, listWriter: ListWriter): ArrayList<Any?> {
        // One kind-9 writer is reused for every item at this level. After listWriter.write, its
        // state is read as that item's value. Nested lists recurse without passing through
        // listWriter, so [[1,2],3] becomes [[v1,v2],v3].
        val itemWriter = q_2(9, this.target as t0_2, this.payload as ScalarAdapters)
        val result = ArrayList<Any?>()
        for (item in list) {
            if (item is List<*>) {
                result.add(collectList(item, listWriter))
                continue
            }
            listWriter.write(item, itemWriter)
            result.add(itemWriter.state)
        }
        return result
    }

    fun writeObject(field: c_2, marshaller: FieldMarshaller?) {
        val values = this.state as LinkedHashMap<String?, Any?>
        checkMandatory(field, marshaller)
        val name = field.c as String?
        if (marshaller == null) {
            values[name] = FieldValue(field, null)
            return
        }
        // The nested object gets its own kind-10 writer sharing the variables and adapters. The
        // map it fills becomes this field's value, so object values are maps of FieldValue.
        val nested = q_2(this.target as t0_2, this.payload as ScalarAdapters)
        marshaller.marshal(nested)
        values[name] = FieldValue(field, nested.state as LinkedHashMap<*, *>)
    }

    fun marshalFrom(marshaller: FieldMarshaller) {
        // This replaces this writer's whole field map with the nested writer's map, discarding any
        // fields written before.
        val nested = q_2(this.target as t0_2, this.payload as ScalarAdapters)
        marshaller.marshal(nested)
        this.state = nested.state as LinkedHashMap<*, *>
    }

    fun writeValue(field: c_2, value: Any?) {
        checkMandatory(field, value)
        (this.state as LinkedHashMap<String?, Any?>)[field.c as String?] = FieldValue(field, value)
    }


// Cast: accept (ClientCall)
    override fun accept(client: Any?, source: Any?) {
        val connection = this.target as CastConnection
        val sessionId = this.payload as String?
        val launchSettings = this.state as LaunchSettings?
        val serviceClient = client as CastServiceClient
        val taskSource = source as TaskSource?
        Preconditions.checkState("Not connected to device", connection.isConnected())
        val options = com.google.android.gms.common.api.ComplianceOptions.newBuilder().setCallerProductId(-1).setDataOwnerProductId(-1).setProcessingReason(0).setIsUserData(true).build()
        val service = serviceClient.getService() as CastService
        val wrapped = com.google.android.gms.common.api.ApiMetadata.fromComplianceOptions(options)
        val parcel = service.obtainData()
        parcel.writeString(sessionId)
        zzc.zzc(parcel, launchSettings)
        zzc.zzc(parcel, wrapped)
        service.transactOneway(parcel, 13)
        // Under the connection lock, any launch still pending is failed with 2477 before the new
        // task source takes its place, so at most one pending launch is held.
        synchronized(connection.lock) {
            if (connection.pendingLaunch != null) {
                connection.failPending(2477)
            }
            connection.pendingLaunch = taskSource
        }
    }


// Glide: transcode (Transcoder)
    override fun transcode(resource: ImageResource, options: DecodeOptions): ImageResource? {
        // A BitmapDrawable has its bitmap wrapped with the pool and passed to the payload
        // transcoder. An AnimatedDrawable passes the original resource to the state's transcoder.
        // Any other drawable, or null, yields null.
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            return (this.payload as DialogBuilder).transcode(BitmapResources.obtain(drawable.bitmap, this.target as BitmapPool), options)
        }
        if (drawable is AnimatedDrawable) {
            return (this.state as AnimatedTranscoder).transcode(resource, options)
        }
        return null
    }


// jsoup-like dom visitor: headElement (NodeVisitor)
    fun headElement(element: Element, depth: Int) {
        element.writeHead(this.payload as Accumulator, this.state as OutputSettings)
    }


// Apollo: execute (CacheTransaction), kind 2
    override fun execute(input: Any?): Any? {
        // The operation data is marshalled into a fresh kind-10 writer, and its field tree is
        // walked through the normalizer. Each resulting record is then merged into the cache.
        val operation = this.target as GraphOperation
        val variables = operation.variables()
        val store = this.state as NormalizedStore
        val adapters = store.adapters
        val cache = store.cache
        val writer = q_2(variables, adapters)
        (this.payload as OperationData).marshaller().marshal(writer)
        val normalizer = RecordNormalizer(store, 0)
        normalizer.begin(operation)
        // The walk runs on the new writer rather than on this object, so nested objects read that
        // writer's variables.
        writer.writeFields(writer.target as t0_2, normalizer, writer.state as LinkedHashMap<*, *>)
        val records = normalizer.records()
        val headers = HeaderSet.NONE
        // A LinkedHashSet drops keys that several records report and keeps them in first-seen
        // order.
        val keys = LinkedHashSet<Any?>()
        for (record in records as Collection<CacheRecord>) {
            keys.addAll(cache.merge(record, headers) as Collection<Any?>)
        }
        return keys
    }


// jsoup-like dom visitor: headLeaf, head, tail, tailElement, headText (NodeVisitor)
    fun headLeaf(node: LeafNode, depth: Int) {
        node.writeHead(this.payload as Accumulator, this.state as OutputSettings)
    }

    override fun head(node: Node, depth: Int) {
        // Only nodes whose class is exactly TextNode go to headText; a subclass of it goes on to
        // the later checks. A node that is neither an Element nor a TextNode is cast to LeafNode,
        // which throws if it is not one.
        if (node.javaClass == TextNode::class.java) {
            headText(node as TextNode, 0, depth)
            return
        }
        if (node is Element) {
            headElement(node, depth)
            return
        }
        headLeaf(node as LeafNode, depth)
    }

    override fun tail(node: Node, depth: Int) {
        // Only elements get a closing part written; text and leaf nodes write nothing on the way
        // out.
        if (node is Element) {
            tailElement(node, depth)
        }
    }

    fun tailElement(element: Element, depth: Int) {
        element.writeTail(this.payload as Accumulator, this.state as OutputSettings)
    }

    fun headText(node: TextNode, flags: Int, depth: Int) {
        // Bit 1 is always set on the flags passed to the escaper, so the 0 that head passes
        // arrives as 1.
        Escaper.escape(this.payload as Accumulator, node.text(), this.state as OutputSettings, flags or 1)
    }


// coil3 ImageRequest listener: onError, onStart, onSuccess (ImageRequestListener)
    override fun onError(request: coil3.s_2) {
        (this.payload as ArgCallback).invoke(request)
    }

    /**
     * Each callback goes to its own slot: start to target, success to state and error to payload.
     * Each slot is cast when the callback fires.
     */
    override fun onStart(request: coil3.s_2) {
        (this.target as ArgCallback).invoke(request)
    }

    override fun onSuccess(request: coil3.s_2) {
        (this.state as ArgCallback).invoke(request)
    }


// Realm native-library loader: workaroundLibFile
    /** File in the app's private lib folder that the native library is copied to when it must be re-linked. */
    fun workaroundLibFile(context: Context, version: String?): File {
        val libName = System.mapLibraryName("realm-jni")
        // With a non-empty version, the version is appended after a dot, so version 1.2 gives the
        // mapped library name followed by .1.2. A null or empty version gives the plain mapped
        // name.
        if (version != null && version.length != 0) {
            return File(context.getDir("lib", 0), "$libName.$version")
        }
        return File(context.getDir("lib", 0), libName)
    }


// jsoup-like dom visitor: indent
    fun indent(depth: Int) {
        val accum = (this.payload as Accumulator).append('\n')
        val settings = this.state as OutputSettings
        // The padding width is depth times indentAmount, capped at maxPaddingWidth unless that is
        // -1. Depth 3 with indent 4 gives 12; with a cap of 10 it gives 10.
        var width = depth * settings.indentAmount
        val maxWidth = settings.maxPaddingWidth
        Validate.isTrue("width must be >= 0", width >= 0)
        Validate.isTrue(maxWidth >= -1)
        if (maxWidth != -1) {
            width = Math.min(width, maxWidth)
        }
        val cached = Paddings.cached
        val padding: String
        // Widths below 21 are read from the cached paddings, which therefore must hold at least 21
        // entries. Wider padding is built from spaces each time.
        if (width < 21) {
            padding = cached[width]
        } else {
            val chars = CharArray(width)
            for (i in 0 until width) {
                chars[i] = ' '
            }
            padding = String(chars)
        }
        accum.appendString(padding)
    }


// Realm native-library loader: loadLibrary
    /** Loads the native library, extracting it from the APK into the lib folder when the normal load fails. */
    fun loadLibrary(context: Context, version: String?) {
        val loaded = this.target as HashSet<String>
        // The loaded set stops a second load of the same library through this instance.
        if (loaded.contains("realm-jni")) {
            debugLog("%s already loaded previously!", "realm-jni")
            return
        }
        try {
            // A normal system load is tried first, and the name is recorded only once it succeeds.
            System.loadLibrary("realm-jni")
            loaded.add("realm-jni")
            debugLog("%s (%s) was loaded normally!", "realm-jni", version)
            return
        } catch (e: UnsatisfiedLinkError) {
            debugLog("Loading the library normally failed: %s", Log.getStackTraceString(e))
            debugLog("%s (%s) was not loaded normally, re-linking...", "realm-jni", version)
            val file = workaroundLibFile(context, version)
            // On failure, extraction runs only when the copy in the lib folder is missing. An
            // existing copy is loaded directly.
            if (!file.exists()) {
                val dir = context.getDir("lib", 0)
                val current = workaroundLibFile(context, version)
                val libName = System.mapLibraryName("realm-jni")
                // Remove copies left by other versions
                val stale = dir.listFiles(LibraryFileFilter(libName))
                // Other files matching the library filter in the lib folder are deleted, except
                // the file at the current version's path.
                if (stale != null) {
                    for (old in stale) {
                        if (old.absolutePath != current.absolutePath) {
                            old.delete()
                        }
                    }
                }
                // When SUPPORTED_ABIS is empty, the search falls back to CPU_ABI, plus CPU_ABI2
                // when that is set.
                var abis: Array<String> = Build.SUPPORTED_ABIS
                if (abis.size <= 0) {
                    val secondaryAbi = Build.CPU_ABI2
                    abis = if (secondaryAbi != null && secondaryAbi.length != 0) {
                        arrayOf(Build.CPU_ABI, secondaryAbi)
                    } else {
                        arrayOf(Build.CPU_ABI)
                    }
                }
                val mappedName = System.mapLibraryName("realm-jni")
                var found: KindedPair? = null
                try {
                    found = LibraryExtractor.findLibrary(context, abis, mappedName)
                    // With no match, the exception lists the ABIs searched and what the extractor
                    // did find. If listing fails too, its error text takes the place of that list.
                    if (found == null) {
                        val available: Array<String> = try {
                            LibraryExtractor.listSupported(context, mappedName)
                        } catch (listError: Exception) {
                            arrayOf(listError.toString())
                        }
                        throw MissingLibraryException("Could not find '" + mappedName + "'. Looked for: "
                            + Arrays.toString(abis) + ", but only found: " + Arrays.toString(available) + ".")
                    }
                    val zip = found.first as ZipFile
                    var attempts = 0
                    // The post-increment check passes for attempts 0 through 4, so there are at
                    // most five passes. A failed file creation skips straight to the next pass.
                    while (attempts++ < 5) {
                        debugLog("Found %s! Extracting...", mappedName)
                        try {
                            if (!file.exists() && !file.createNewFile()) {
                                continue
                            }
                        } catch (createError: IOException) {
                            continue
                        }
                        var input: InputStream? = null
                        var output: FileOutputStream? = null
                        var copied = false
                        try {
                            input = zip.getInputStream(found.second as ZipEntry)
                            output = FileOutputStream(file)
                            val buffer = ByteArray(4096)
                            var written = 0L
                            while (true) {
                                val read = input.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                output.write(buffer, 0, read)
                                written += read.toLong()
                            }
                            // Flush and fd.sync push the bytes to disk before the length check.
                            // The copy counts as done only when the bytes written equal the file's
                            // length.
                            output.flush()
                            output.fd.sync()
                            copied = written == file.length()
                        } catch (copyError: IOException) {
                            // retried below
                        } finally {
                            LibraryExtractor.closeQuietly(input)
                            LibraryExtractor.closeQuietly(output)
                        }
                        if (copied) {
                            // Read and execute are granted to all users; write is given to the
                            // owner only.
                            file.setReadable(true, false)
                            file.setExecutable(true, false)
                            file.setWritable(true)
                            break
                        }
                    }
                } finally {
                    // The zip is closed whether or not extraction succeeded, and close errors are
                    // ignored.
                    if (found != null) {
                        try {
                            (found.first as ZipFile).close()
                        } catch (closeError: IOException) {
                        }
                    }
                }
            }
            // If this load throws, the name is not added to the loaded set.
            System.load(file.absolutePath)
            loaded.add("realm-jni")
            debugLog("%s (%s) was re-linked!", "realm-jni", version)
        }
    }


// Apollo: writeFields, writeListValues
    fun writeFields(variables: t0_2, normalizer: RecordNormalizer, values: Map<*, *>) {
        // The plain, unwrapped map is built once per level. For each field, the normalizer is
        // entered, fed by field type, then exited, so enter and exit calls stay balanced. OBJECT
        // fields recurse with the plain map, LIST fields go to writeListValues, and every other
        // type writes its plain scalar or null.
        val unwrapped = unwrapMap(values)
        for (key in values.keys) {
            val name = key as String?
            val fieldValue = values[name] as FieldValue
            val plain = unwrapped[name]
            val field = fieldValue.field
            val value = fieldValue.value
            normalizer.enterField(field, variables)
            when (field.a as FieldType) {
                FieldType.OBJECT -> {
                    val objectMap = plain as Map<*, *>?
                    normalizer.enterObject(field, com.apollographql.apollo.api.internal.d_2.e(objectMap))
                    if (value == null) {
                        normalizer.writeNull()
                    } else {
                        writeFields(this.target as t0_2, normalizer, value as Map<*, *>)
                    }
                    normalizer.exitObject(com.apollographql.apollo.api.internal.d_2.e(objectMap))
                }
                FieldType.LIST -> writeListValues(field, value as List<*>?, plain as List<*>?, normalizer)
                else -> {
                    if (plain == null) {
                        normalizer.writeNull()
                    } else {
                        normalizer.writeScalar(plain)
                    }
                }
            }
            normalizer.exitField(field, variables)
        }
    }

    fun writeListValues(field: c_2, values: List<*>?, plainValues: List<*>?, normalizer: RecordNormalizer) {
        // A null list writes null and returns without calling exitList.
        if (values == null) {
            normalizer.writeNull()
            return
        }
        // plainValues must have the same shape as values, as unwrapList produces it, since it is
        // indexed in parallel. Each element is wrapped in enterElement and exitElement by its
        // index.
        for (i in values.indices) {
            normalizer.enterElement(i)
            val item = values[i]
            if (item is Map<*, *>) {
                normalizer.enterObject(field, com.apollographql.apollo.api.internal.d_2.e(plainValues!![i] as Map<*, *>?))
                writeFields(this.target as t0_2, normalizer, item)
                normalizer.exitObject(com.apollographql.apollo.api.internal.d_2.e(plainValues[i] as Map<*, *>?))
            } else if (item is List<*>) {
                writeListValues(field, item, plainValues!![i] as List<*>?, normalizer)
            } else {
                normalizer.writeScalar(plainValues!![i])
            }
            normalizer.exitElement()
        }
        normalizer.exitList(plainValues)
    }


// Apollo: companion unwrapList
        @JvmStatic
        fun unwrapList(list: List<*>): ArrayList<Any?> {
            // Maps are unwrapped from FieldValue entries, inner lists are handled recursively, and
            // other items are kept as they are.
            val result = ArrayList<Any?>()
            for (item in list) {
                if (item is Map<*, *>) {
                    result.add(unwrapMap(item))
                    continue
                }
                if (item is List<*>) {
                    result.add(unwrapList(item))
                    continue
                }
                result.add(item)
            }
            return result
        }


// Apollo: companion checkMandatory
        @JvmStatic
        fun checkMandatory(field: c_2, value: Any?) {
            // A field whose b flag is false must not be null. A null value then throws, naming the
            // field from field.c.
            if (!field.b && value == null) {
                throw NullPointerException("Mandatory response field `" + (field.c as String?) + "` resolved with null value")
            }
        }


// Realm native-library loader: companion debugLog

        @JvmStatic
        fun debugLog(format: String, vararg args: Any?) {
            String.format(Locale.US, format, *args)
        }

// Apollo: companion unwrapMap

        @JvmStatic
        fun unwrapMap(map: Map<*, *>): LinkedHashMap<String?, Any?> {
            // Each entry's value must be a FieldValue; its inner value is unwrapped recursively
            // and order is kept. For example, {"a": FieldValue(f, {"b": FieldValue(g, 1)})}
            // becomes {"a": {"b": 1}}.
            val result = LinkedHashMap<String?, Any?>()
            for (entry in map.entries) {
                val key = entry.key as String?
                val value = (entry.value as FieldValue).value
                if (value == null) {
                    result[key] = null
                    continue
                }
                if (value is Map<*, *>) {
                    result[key] = unwrapMap(value)
                    continue
                }
                if (value is List<*>) {
                    result[key] = unwrapList(value)
                    continue
                }
                result[key] = value
            }
            return result
        }
