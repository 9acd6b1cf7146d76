package config

import executors.RecipesExecutorFactory

/** Hands the screen's recipe executor factory to the parts that run recipes. */
interface ExperimentConfig {
    fun executorFactory(): RecipesExecutorFactory
}
