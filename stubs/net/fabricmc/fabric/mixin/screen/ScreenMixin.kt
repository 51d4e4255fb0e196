// Stand-in for Fabric API's own mixin into Screen (class_437); here it adds nothing.
package net.fabricmc.fabric.mixin.screen

import net.minecraft.class_437
import org.spongepowered.asm.mixin.Mixin

@Mixin(class_437::class)
abstract class ScreenMixin
