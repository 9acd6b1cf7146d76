package itemeffects

/** A one-time effect of the create-item screen; none is sent yet. */
class CreateItemEffect
