package templateui

/** The template chosen for a new item; [enabled] is passed on with the save. */
class TemplateUiModel(val enabled: Boolean)
