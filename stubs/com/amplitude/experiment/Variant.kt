// Stand-in for Amplitude Experiment (com.amplitude:experiment-android-client): a flag's variant.
package com.amplitude.experiment

class Variant(@JvmField val value: String?)
