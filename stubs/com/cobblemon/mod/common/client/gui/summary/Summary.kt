// Stand-in for Cobblemon's summary screen and its button; nothing is drawn.
package com.cobblemon.mod.common.client.gui.summary

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.*

class Summary(var selectedPokemon: Pokemon) : class_437(class_2561("Summary")) {
    // This builds nothing here, while Cobblemon's summary screen adds its widgets in init.
    override fun method_25426() {}

    companion object {
        fun open(pokemon: Pokemon) = class_310.method_1551().method_1507(Summary(pokemon))
    }
}

class SummaryButton(
    val x: Float, val y: Float, val width: Int, val height: Int, private val clickAction: (SummaryButton) -> Unit,
    val text: class_2561, val resource: class_2960, activeResource: class_2960,
    renderRequirement: (SummaryButton) -> Boolean, private val clickRequirement: (SummaryButton) -> Boolean,
    vararg renderOptions: Any,
) {
    fun click() {
        if (clickRequirement(this)) clickAction(this)
    }
}
