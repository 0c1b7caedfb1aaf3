package com.elnoro.chat.room.battle.invite
