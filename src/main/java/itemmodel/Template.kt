package itemmodel

/** An item template; the create-item screen holds an empty list of them. */
class Template
