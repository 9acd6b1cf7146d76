package pro.listy.presentation.listdetail.view

/** The list detail's view settings; the view model holds them but reads nothing from them. */
class ListDetailViewConfig
