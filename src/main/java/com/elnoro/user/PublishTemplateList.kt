/*
 * Overwrites tagNames with the template list, replacing any earlier value.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.AudioSignTemplates

fun UserViewModel.publishTemplateList(templates: AudioSignTemplates) {
    tagNames.value = templates.list
}
