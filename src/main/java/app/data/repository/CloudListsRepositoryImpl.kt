package app.data.repository

import app.cloudmapping.CloudMapper
import app.domain.CloudListsRepository
import app.mapping.LocalMapper
import pro.listy.data.cloud.CloudManager

class CloudListsRepositoryImpl(
    private val cloudManager: CloudManager,
    private val cloudMapper: CloudMapper,
    private val localMapper: LocalMapper,
) : CloudListsRepository
