package app.cloud

class CloudListMapper
