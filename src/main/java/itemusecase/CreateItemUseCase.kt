package itemusecase

/** The item-creation use case; the create-item screen holds it but calls nothing on it. */
class CreateItemUseCase
