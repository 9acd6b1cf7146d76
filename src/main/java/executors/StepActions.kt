/*
 * Turns a recipe step into the action that runs it. The step's command picks the command entity
 * type, the step's params JSON is parsed into that type with one shared Gson, and the entity's
 * fields go to the matching action. Missing descriptions, headers, timeouts and output types get
 * defaults. A command with no branch makes the conversion throw.
 */
package executors

import actions.Action
import actions.Click
import actions.JsonStoreText
import actions.Load
import actions.Loop
import actions.Output
import actions.OutputType
import actions.Regex
import actions.Replace
import actions.Store
import actions.StoreArray
import actions.StoreAttribute
import actions.StoreCount
import actions.StoreText
import actions.StoreUrl
import actions.UrlEncode
import com.google.gson.Gson
import entity.CommandEntity
import models.PlaceholderFiller
import pro.listy.network.entity.command.*
import steps.RecipeStep

private val gson = Gson()

/** A load without a timeout of its own gives up after this many milliseconds. */
private const val LOAD_TIMEOUT = 30_000L

/**
 * The reified T lets the caller name the entity type, so Gson is given that class at run time.
 */
private inline fun <reified T : CommandEntity> RecipeStep.read(): T = gson.fromJson(params, T::class.java)

/**
 * The type name is matched against the OutputType entries ignoring case, so "text" and "TEXT" both
 * pick TEXT. A name that matches no entry falls back to TEXT. show counts only when it is exactly
 * true, so null means false.
 */
private fun OutputEntity.toOutput() =
    Output(name, OutputType.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: OutputType.TEXT, show == true)

/**
 * With no config, or no loop in it, this gives null and the action runs without a loop. Otherwise
 * the loop's index, from, to and step are copied in that order.
 */
private fun ConfigEntity?.toLoop(): Loop? = this?.loop?.let { Loop(it.index, it.from, it.to, it.step) }

/** The action a recipe step names by its command, built from the step's params. */
fun RecipeStep.toAction(): Action = when (command) {
    "load" -> read<LoadCommandEntity>().run {
        // A missing timeout falls back to LOAD_TIMEOUT, and missing headers or description fall
        // back to empty values.
        Load(PlaceholderFiller, url, headers.orEmpty(), timeout ?: LOAD_TIMEOUT, description.orEmpty())
    }
    "click" -> read<ClickCommandEntity>().run { Click(locator, description.orEmpty()) }
    "store_text" -> read<StoreTextCommandEntity>().run {
        // store_text, store_attribute, store_array, store, replace, regex and json_store_text pass
        // the config's loop on. load, click, store_count, store_url and url_encode take none.
        StoreText(PlaceholderFiller, locator, output.toOutput(), description.orEmpty(), config.toLoop())
    }
    "store_attribute" -> read<StoreAttributeCommandEntity>().run {
        StoreAttribute(PlaceholderFiller, locator, attributeName, output.toOutput(), description.orEmpty(), config.toLoop())
    }
    "store_array" -> read<StoreArrayCommandEntity>().run {
        StoreArray(PlaceholderFiller, locator, output.toOutput(), description.orEmpty(), config.toLoop())
    }
    "store_count" -> read<StoreCountCommandEntity>().run {
        StoreCount(PlaceholderFiller, locator, output.toOutput(), description.orEmpty())
    }
    "store_url" -> read<StoreUrlCommandEntity>().run { StoreUrl(output.toOutput(), description.orEmpty()) }
    "store" -> read<StoreCommandEntity>().run {
        Store(PlaceholderFiller, input, output.toOutput(), description.orEmpty(), config.toLoop())
    }
    "replace" -> read<ReplaceCommandEntity>().run {
        Replace(PlaceholderFiller, input, find, replace, output.toOutput(), description.orEmpty(), config.toLoop())
    }
    "regex" -> read<RegexCommandEntity>().run {
        Regex(PlaceholderFiller, input, expression, output.toOutput(), description.orEmpty(), config.toLoop())
    }
    "url_encode" -> read<UrlEncodeCommandEntity>().run {
        UrlEncode(PlaceholderFiller, input, output.toOutput(), description.orEmpty())
    }
    "json_store_text" -> read<JsonStoreTextCommandEntity>().run {
        JsonStoreText(PlaceholderFiller, input, locator, output.toOutput(), description.orEmpty(), config.toLoop())
    }
    else -> throw IllegalArgumentException("Unknown recipe command '$command'")
}
