/*
 * Describes an action's result: the variable name, its type and whether it is published when set.
 */
package actions

data class Output(val name: String, val type: OutputType, val show: kotlin.Boolean)
