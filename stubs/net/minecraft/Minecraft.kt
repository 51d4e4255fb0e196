// Stand-in for Minecraft 1.21.1, under the intermediary names that TrueRelease calls.
package net.minecraft

import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.Executor

/** A translation key with its arguments and colour; renders from the lang files, else as the key. */
class class_2561(val key: String, vararg val args: Any, val color: class_124? = null) {
    fun method_27694(styler: (class_2583) -> class_2583) = class_2561(key, *args, color = styler(class_2583(color)).color)

    val string: String get() = (lang[key] ?: key).format(*args.map { if (it is class_2561) it.string else it }.toTypedArray())

    companion object {
        val lang = HashMap<String, String>()
        fun method_43471(key: String) = class_2561(key)
        fun method_43469(key: String, vararg args: Any) = class_2561(key, *args)
    }
}

class class_2583(val color: class_124?) {
    fun method_10977(color: class_124) = class_2583(color)
}

/** field_1060 is green, field_1061 red. */
enum class class_124 { field_1060, field_1061 }

data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"
    companion object {
        fun method_60655(namespace: String, path: String) = class_2960(namespace, path)
    }
}

data class class_3414(val id: class_2960) {
    companion object {
        fun method_47908(id: class_2960) = class_3414(id)
    }
}

enum class class_3419 { field_15248 }

data class class_243(val field_1352: Double, val field_1351: Double, val field_1350: Double) {
    fun method_1031(x: Double, y: Double, z: Double) = class_243(field_1352 + x, field_1351 + y, field_1350 + z)
    override fun toString() = "($field_1352, $field_1351, $field_1350)"
}

class class_3218 {
    val sounds = mutableListOf<Pair<class_3414, class_243>>()
    val entities = mutableListOf<Pair<Any, class_243>>()

    /**
     * This only records the sound and its point, ignoring player, category, volume and pitch,
     * whereas the server world sends the sound to nearby players.
     */
    fun method_43128(player: class_3222?, x: Double, y: Double, z: Double, sound: class_3414, category: class_3419, volume: Float, pitch: Float) =
        sounds.add(sound to class_243(x, y, z))
}

class class_3222(val name: String, val world: class_3218, val pos: class_243, val look: class_243) {
    val field_13995 = Executor(Runnable::run)
    val messages = mutableListOf<Pair<class_2561, Boolean>>()

    fun method_5477() = class_2561(name)
    /**
     * This records the message instead of sending it to the client.
     */
    fun method_7353(message: class_2561, overlay: Boolean) = messages.add(message to overlay)
    fun method_51469() = world
    fun method_19538() = pos
    fun method_5720() = look
}

class class_310(val width: Int = 427, val height: Int = 240) {
    var field_1755: class_437? = null

    fun method_1507(screen: class_437?) {
        field_1755 = screen
        screen?.init(width, height)
    }
    fun execute(task: Runnable) = task.run()

    companion object {
        private val instance = class_310()
        fun method_1551() = instance
    }
}

abstract class class_437(val title: class_2561) {
    var field_22789 = 0
    var field_22790 = 0
    val children = mutableListOf<Any>()

    fun init(width: Int, height: Int) {
        field_22789 = width
        field_22790 = height
        children.clear()
        method_25426()
    }
    protected open fun method_25426() {}
    protected fun <T : Any> method_37063(child: T) = child.also { children += it }
}

class class_410(val callback: (Boolean) -> Unit, title: class_2561, val message: class_2561) : class_437(title)

interface class_8710 {
    fun method_56479(): class_9154<out class_8710>

    data class class_9154<T : class_8710>(val id: class_2960)
}

/**
 * This is backed by a fixed 1024-byte ByteBuffer that throws when full, unlike Minecraft's buffer,
 * a Netty ByteBuf that grows as it is written.
 */
class class_9129(val bytes: ByteBuffer = ByteBuffer.allocate(1024))

interface class_9139<B, V> {
    fun encode(buf: B, value: V)
    fun decode(buf: B): V

    companion object {
        fun <B, C, T1> method_56434(codec: class_9139<B, T1>, from: (C) -> T1, to: (T1) -> C) = object : class_9139<B, C> {
            override fun encode(buf: B, value: C) = codec.encode(buf, from(value))
            override fun decode(buf: B) = to(codec.decode(buf))
        }
    }
}

object class_4844 {
    val field_48453 = object : class_9139<class_9129, UUID> {
        override fun encode(buf: class_9129, value: UUID) {
            buf.bytes.putLong(value.mostSignificantBits).putLong(value.leastSignificantBits)
        }
        override fun decode(buf: class_9129) = UUID(buf.bytes.getLong(), buf.bytes.getLong())
    }
}
