// Stand-in for Fabric Loader: starts the mod from its fabric.mod.json, with real Mixin; and the example.
@file:Suppress("UNCHECKED_CAST")

package net.fabricmc.loader

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.client.gui.summary.*
import com.cobblemon.mod.common.pokemon.*
import com.google.gson.*
import net.bytebuddy.agent.ByteBuddyAgent
import net.fabricmc.api.*
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.datagen.v1.*
import net.minecraft.*
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.mixin.*
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.*
import java.lang.instrument.ClassFileTransformer
import java.security.ProtectionDomain

object FabricLoader {
    val datagen = System.getProperty("fabric-api.datagen") != null
    val entrypoints = HashMap<String, List<Any>>()
    private val loader = javaClass.classLoader

    /** Starts the game once, Mixin first, so that its targets load mixed. */
    fun launch() {
        if (entrypoints.isNotEmpty()) return
        val mod = json("fabric.mod.json").asJsonObject
        MixinBootstrap.init()
        // The side is fixed to client here, while Fabric Loader sets it from the environment it
        // runs in.
        MixinEnvironment.getDefaultEnvironment().side = MixinEnvironment.Side.CLIENT
        mod["mixins"].asJsonArray.forEach { Mixins.addConfiguration(it.asString) }
        Mixins.addConfiguration("fabric-api.mixins.json")
        val transformer = (MixinService.getService() as LoaderMixinService).transformer()
        ByteBuddyAgent.install().addTransformer(object : ClassFileTransformer {
            // Classes outside net/minecraft and com/cobblemon are left untouched here, whereas
            // Fabric Loader lets Mixin transform mod classes as well.
            override fun transform(loader: ClassLoader?, name: String?, type: Class<*>?, domain: ProtectionDomain?, bytes: ByteArray) =
                if (name == null || !name.startsWith("net/minecraft/") && !name.startsWith("com/cobblemon/")) null
                else runCatching { transformer.transformClassBytes(name, name.replace('/', '.'), bytes) }.onFailure(Throwable::printStackTrace).getOrNull()
        })
        // Lang strings go straight into the text stub's map here, where Minecraft reads them
        // through its resource manager when resources load.
        json("assets/${mod["id"].asString}/lang/en_us.json").asJsonObject.entrySet().forEach { (key, text) -> class_2561.lang[key] = text.asString }
        for ((key, values) in mod["entrypoints"].asJsonObject.entrySet()) entrypoints[key] = values.asJsonArray.map { create(it.asJsonObject["value"].asString) }
        // With the datagen property set, only the datagen entrypoints run here, while under Fabric
        // the main and client initializers still run as the game starts.
        if (datagen) {
            entrypoints.getValue("fabric-datagen").forEach { (it as DataGeneratorEntrypoint).onInitializeDataGenerator(FabricDataGenerator()) }
        } else {
            entrypoints.getValue("main").forEach { (it as ModInitializer).onInitialize() }
            entrypoints.getValue("client").forEach { (it as ClientModInitializer).onInitializeClient() }
        }
    }

    private fun json(path: String) = JsonParser().parse(loader.getResourceAsStream(path)!!.reader())

    private fun create(name: String) = Class.forName(name, true, loader).let { type ->
        type.fields.find { it.name == "INSTANCE" }?.get(null) ?: type.getConstructor().newInstance()
    }
}

/** Mixin's service: classes come from the class path, global properties from a map. */
class LoaderMixinService : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private val loader = javaClass.classLoader
    private val properties = HashMap<IPropertyKey, Any?>()

    fun transformer() = getInternal(IMixinTransformerFactory::class.java).createTransformer()

    override fun getName() = "Fabric Loader stand-in"
    override fun isValid() = true
    override fun getInitialPhase() = MixinEnvironment.Phase.DEFAULT
    override fun getClassProvider() = this
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider() = null
    override fun getClassTracker() = null
    override fun getAuditTrail() = null
    override fun getPlatformAgents() = listOf<String>()
    override fun getPrimaryContainer() = ContainerHandleVirtual(name)
    override fun getResourceAsStream(name: String) = loader.getResourceAsStream(name)

    override fun getClassPath() = arrayOf<java.net.URL>()
    override fun findClass(name: String) = findClass(name, true)
    override fun findClass(name: String, initialize: Boolean) = Class.forName(name, initialize, loader)
    override fun findAgentClass(name: String, initialize: Boolean) = findClass(name, initialize)

    override fun getClassNode(name: String) = getClassNode(name, true, 0)
    override fun getClassNode(name: String, runTransformers: Boolean) = getClassNode(name, runTransformers, 0)
    override fun getClassNode(name: String, runTransformers: Boolean, readerFlags: Int) = ClassNode().also {
        ClassReader(getResourceAsStream(name.replace('.', '/') + ".class") ?: throw ClassNotFoundException(name)).accept(it, readerFlags)
    }

    override fun resolveKey(name: String) = object : IPropertyKey {}
    override fun <T> getProperty(key: IPropertyKey) = properties[key] as T
    override fun <T> getProperty(key: IPropertyKey, defaultValue: T) = properties.getOrDefault(key, defaultValue) as T
    override fun getPropertyString(key: IPropertyKey, defaultValue: String) = getProperty(key, defaultValue).toString()
    override fun setProperty(key: IPropertyKey, value: Any?) = properties.set(key, value)
}

/** The example: a player whose party holds the named species releases the first from its summary screen. */
fun main(args: Array<String>) {
    FabricLoader.launch()
    if (FabricLoader.datagen) return println("Data generation ran.")
    val world = class_3218()
    val player = class_3222("Player", world, class_243(0.0, 64.0, 0.0), class_243(0.0, 0.0, 1.0))
    val party = Cobblemon.storage.getParty(player)
    args.forEach { party += Pokemon(Species(it)) }
    ClientPlayNetworking.player = player
    val client = class_310.method_1551()
    Summary.open(party.first())
    (client.field_1755!!.children.last() as SummaryButton).click()
    val confirm = client.field_1755 as class_410
    println("${confirm.title.string} ${confirm.message.string} Yes.")
    confirm.callback(true)
    player.messages.forEach { (text, overlay) -> println((if (overlay) "Action bar: " else "Chat: ") + text.string) }
    world.entities.forEach { (pokemon, at) -> println("Sent out: ${(pokemon as Pokemon).species.name} at $at") }
    world.sounds.forEach { (sound, at) -> println("Sound: ${sound.id} at $at") }
    println("Party left: ${party.map { it.species.name }}")
}
