// Parts of src/main/java/app/tasks3/TaskDispatcher.kt left out of the build: material SwipeDismissBehavior, kotlinx.serialization SerializersModuleBuilder and Glide UriLoader internals with no public API (kinds: swipe-dismiss target, serializers-module collector, ContentResolver stream factory; no app code constructs them). Kept verbatim; not compiled.

// imports the left-out parts used
import android.content.ContentResolver
import android.net.Uri
import android.view.View
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.UriDataFetcher
import com.google.android.material.behavior.SwipeDismissBehavior
import app.support.base.ViewCommand
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.ContextualProvider
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.SerializersModuleCollector
import kotlin.reflect.KClass

// class header: the interfaces these parts implemented
) : TaskRunner,
    TaskEventListener,
    ViewCommand,
    SerializersModuleCollector,

// swipeDismiss (material SwipeDismissBehavior's dismiss accessibility action)
    override fun swipeDismiss(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(view)) {
            // 1 is View.LAYOUT_DIRECTION_RTL; any other layout direction counts as left-to-right.
            val direction = if (view.layoutDirection == 1) 1 else 0
            val side = behavior.swipeDirection
            // A negative width slides the view left. Example: width 300, left-to-right, swipe
            // direction 1 gives an offset of -300; swipe direction 0 gives +300.
            view.offsetLeftAndRight(
                (if ((side == 0 && direction != 0) || (side == 1 && direction == 0)) -view.width else view.width))
            // Hidden before the listener runs, so the dismissed view is already invisible when
            // onDismiss is called.
            view.alpha = 0.0f
            behavior.listener?.onDismiss(view)
            return true
        }
        return false
    }

// polymorphic, contextual, polymorphicDefaultSerializer, polymorphicDefaultDeserializer (kotlinx.serialization SerializersModuleCollector onto SerializersModuleBuilder)
    override fun <Base : Any, Sub : Base> polymorphic(
        baseClass: KClass<Base>,
        actualClass: KClass<Sub>,
        actualSerializer: KSerializer<Sub>,
    ) {
        (target as SerializersModuleBuilder).registerPolymorphicSerializer(baseClass, actualClass, actualSerializer, true)
    }

    override fun <T : Any> contextual(kClass: KClass<T>, serializer: KSerializer<T>) {
        (target as SerializersModuleBuilder).registerSerializer(kClass, ContextualProvider.Argless(serializer), true)
    }

    override fun <T : Any> contextual(
        kClass: KClass<T>,
        provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>,
    ) {
        (target as SerializersModuleBuilder).registerSerializer(kClass, ContextualProvider.WithTypeArguments(provider), true)
    }

    override fun <Base : Any> polymorphicDefaultSerializer(
        baseClass: KClass<Base>,
        defaultSerializerProvider: (value: Base) -> SerializationStrategy<Base>?,
    ) {
        (target as SerializersModuleBuilder).registerDefaultPolymorphicSerializer(baseClass, defaultSerializerProvider, true)
    }

    override fun <Base : Any> polymorphicDefaultDeserializer(
        baseClass: KClass<Base>,
        defaultDeserializerProvider: (className: String?) -> DeserializationStrategy<Base>?,
    ) {
        (target as SerializersModuleBuilder).registerDefaultPolymorphicDeserializer(baseClass, defaultDeserializerProvider, true)
    }


// openStream and createLoader (Glide UriLoader stream factory)
    override fun openStream(uri: Uri): DataFetcher<*> {
        return UriDataFetcher(target as ContentResolver, uri, 0)
    }

    override fun createLoader(registry: TaskLoaderRegistry): TaskLoader {
        return UriTaskLoader(this)
    }
