package app.cloud

class CloudItemMapper
